/*
 * Push receiver built on the Parse library. The superclass builds notifications unchanged, and
 * opening one always starts MainActivity.
 */
package tutorial.app.com.singletutorial;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;

public class ParseCustomBroadcastReceiver extends ParsePushBroadcastReceiver {
	
	@Override
    protected Notification getNotification(Context context, Intent intent) {
        return super.getNotification(context, intent);
    }
	
	@Override
    protected void onPushOpen(Context context, Intent intent) {

       Intent lastIntent = new Intent(context, MainActivity.class);
        // Required because a receiver's context is not an Activity.
        lastIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(lastIntent);
    }
}
