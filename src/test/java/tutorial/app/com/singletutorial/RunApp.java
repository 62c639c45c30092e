package tutorial.app.com.singletutorial;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start: does the host's part and no more. Run as the README shows; not part of the test suite. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        home.findViewById(R.id.button1).performClick();
        FragmentActivity main = (FragmentActivity) start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = main.findViewById(R.id.recycler_view);
        for (int i = 0; i < 200 && list.getChildCount() == 0 && ShadowToast.getTextOfLatestToast() == null; i++) {
            idle(50);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.short_description);
            System.out.println("card: " + title.getText() + " | thumbnail: " + TopicsFragment.topicList.get(i).getImage());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
        for (String id : System.getProperty("topics", "").split(",")) {
            for (int i = 0; !id.isEmpty() && i < TopicsFragment.topicList.size(); i++) {
                if (String.valueOf(TopicsFragment.topicList.get(i).getId()).equals(id)) {
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    idle(50);
                    WebView page = main.getSupportFragmentManager().findFragmentByTag("Home").getView().findViewById(R.id.webView);
                    System.out.println("topic " + id + ": " + TopicsFragment.topicList.get(i).getTitle() + "\n"
                            + new String(Base64.getMimeDecoder().decode(shadowOf(page).getLastLoadData().data)));
                    ShadowLog.getLogsForTag("InterstitialAd").forEach(log -> System.out.println("ad: " + log.msg));
                    ShadowLog.clear();
                    main.onBackPressed();
                    idle(50);
                }
            }
        }
        String push = System.getProperty("push");
        if (push != null) {
            app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", push)
                    .setPackage(app.getPackageName()));
            idle(50);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
                notification.contentIntent.send();
                idle(50);
                Intent opened = shadowOf(app).getNextStartedActivity();
                System.out.println("opened: " + (opened == null ? "nothing" : opened.getComponent().getClassName()));
            }
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle(long millis) throws InterruptedException {
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
