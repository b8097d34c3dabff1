/*
 * Dialog button handler that finishes the activity hosting the given AboutDialogFragment,
 * whichever button was clicked.
 */
package masterapp.developer.com.newsplaza;

import android.content.DialogInterface;

class DialogFinishListener implements DialogInterface.OnClickListener {

    final AboutDialogFragment fragment;

    DialogFinishListener(AboutDialogFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.getActivity().finish();
    }
}
