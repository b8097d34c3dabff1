package masterapp.developer.com.newsplaza;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    static int splashDelay = 5000;
    Timer timer;

    /**
     * Runs one ping (the command in the system property newsplaza.ping, by default the system
     * binary) and blocks this thread until it exits. Returns true
     * only on exit code 0. An IOException or an interrupt gives false.
     */
    public boolean pingInternet() {
        System.out.println("executeCommand");
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec(System.getProperty("newsplaza.ping", "/system/bin/ping -c 1 8.8.8.8"));
            int exitValue = ipProcess.waitFor();
            System.out.println(" mExitValue " + exitValue);

            if (exitValue == 0) {
                return true;
            } else {
                return false;
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            System.out.println(" Exception:" + ex);
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(" Exception:" + e);
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
       // With no network only the dialog is shown and no timer is scheduled. Because it is not
       // cancelable, the user must pick one of its buttons.
       if(!NetworkChecker.isNetworkAvailable(this)){
            DialogFragment fragment = AboutDialogFragment.newInstance();
            fragment.setCancelable(false);
           fragment.show(getFragmentManager(), "dialog");
       }else{
           timer = new Timer();
           TimerTask timerTask = new SplashTimerTask(this);
           // Runs SplashTimerTask once, after 2000 ms, on the Timer's own background thread.
           timer.schedule(timerTask, 2000);
       }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the Timer's thread, which would otherwise outlive this screen.
        if (timer != null)
            timer.cancel();
    }
}
