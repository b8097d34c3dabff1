package masterapp.developer.com.newsplaza;

import android.app.DialogFragment;
import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {

    final SplashActivity activity;

    SplashTimerTask(SplashActivity act) {
        activity = act;
    }

    /**
     * Runs on the Timer's thread, not the UI thread. Without a connection, it shows a dialog that
     * cannot be cancelled, on the UI thread, instead of opening MainActivity.
     */
    @Override
    public void run() {
        if (activity.pingInternet()) {
            Intent mainActivity = new Intent(activity, MainActivity.class);
            activity.startActivity(mainActivity);
            activity.finish();
        } else {
            DialogFragment dialog = AboutDialogFragment.newInstance();
            dialog.setCancelable(false);
            activity.runOnUiThread(() -> dialog.show(activity.getFragmentManager(), "dialog"));
        }
    }
}
