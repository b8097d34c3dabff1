/*
 * Dialog button listener that only dismisses the dialog it was clicked in. The stored MainActivity
 * is held as a field, but onClick uses only the dialog passed in.
 */
package masterapp.developer.com.newsplaza;

import android.content.DialogInterface;

/**
 * I am used to dismiss
 * the exitDialog.
 */
class DismissDialogListener implements DialogInterface.OnClickListener
{
    final MainActivity mainActivity;

    DismissDialogListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
}
