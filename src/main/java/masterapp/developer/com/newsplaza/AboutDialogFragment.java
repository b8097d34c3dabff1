/*
 * Builds the dialog shown by this fragment: the about layout under the launcher icon, with a
 * Continue button handled by DialogOpenMainListener and an Exit button handled by
 * DialogFinishListener, each given this fragment.
 */
package masterapp.developer.com.newsplaza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

public class AboutDialogFragment extends DialogFragment {

    public static AboutDialogFragment newInstance() {
        AboutDialogFragment f = new AboutDialogFragment();

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.mipmap.ic_launcher);


        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // AlertDialog.Builder.setView(int) exists only from API 21, so older versions inflate the
        // layout themselves with no parent view.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.setView(inflater.inflate(R.layout.about,null));
        } else {
            builder.setView(R.layout.about);
        }
        builder.setPositiveButton("Continue",new DialogOpenMainListener(this));
        builder.setNegativeButton("Exit",new DialogFinishListener(this));
        return builder.create();
    }
}
