/*
 * Dialog button listener that finishes the Activity behind the given Context when its button is
 * clicked.
 */
package masterapp.developer.com.newsplaza;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * I am used to finish
 * activity.
 */
class ExitDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity mainActivity;
    final Context context;
    public Activity dialogActivity;

    ExitDialogListener(MainActivity mainActivity,Context context)
    {
        this.mainActivity=mainActivity;
        this.context=context;
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // The Context given to the constructor must be an Activity, or this cast throws
        // ClassCastException when the button is clicked.
        dialogActivity = (Activity) context;
        dialogActivity.finish();
    }

}
