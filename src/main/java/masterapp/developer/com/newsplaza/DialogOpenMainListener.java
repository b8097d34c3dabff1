/*
 * Dialog button handler that starts MainActivity from the fragment's activity; the button id is
 * ignored, and unlike DialogFinishListener the current activity is not finished.
 */
package masterapp.developer.com.newsplaza;

import android.content.DialogInterface;
import android.content.Intent;

class DialogOpenMainListener implements DialogInterface.OnClickListener {

    final AboutDialogFragment fragment;

    DialogOpenMainListener(AboutDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent mainActivity = new Intent(fragment.getActivity(), MainActivity.class);
        fragment.startActivity(mainActivity);
    }
}
