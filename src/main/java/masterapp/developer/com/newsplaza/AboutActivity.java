/*
 * Shows the about layout. It reads nothing from its starting intent and keeps no state.
 */
package masterapp.developer.com.newsplaza;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened by the About item of the drawer menu.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
