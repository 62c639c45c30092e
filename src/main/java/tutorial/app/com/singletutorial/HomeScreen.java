/*
 * Launch screen with a single button. Tapping button1 starts MainActivity and then finishes this
 * activity, so pressing back from MainActivity does not return here. onResume only calls through
 * to the superclass.
 */
package tutorial.app.com.singletutorial;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class HomeScreen extends Activity {

    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homescreen);


        Button b1 = (Button) findViewById(R.id.button1);
        b1.setOnClickListener(new View.OnClickListener(){
          @Override public void onClick(View v) {
              Intent i=new Intent(HomeScreen.this,MainActivity.class);
              startActivity(i);
              finish();

        }
        } );

    }
}
