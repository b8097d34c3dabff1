/*
 * Picasso load callback for sharing: on success it refreshes the media store for the image URI and
 * shares a screenshot one second later; on error it shares at once.
 */
package masterapp.developer.com.newsplaza;

import android.net.Uri;
import android.os.Handler;

class ShareCallback implements com.squareup.picasso.Callback {

    final ShareActivity activity;
    final String uriString;

    ShareCallback(ShareActivity act, String imageUri) {
        activity = act;
        uriString = imageUri;
    }

    @Override
    public void onSuccess() {
        // Posted before refreshMediaStore runs, the delayed share fires a second later, after the
        // refresh has been requested.
        new Handler().postDelayed(new ShareDelayRunnable(this), 1000);
        activity.refreshMediaStore(Uri.parse(uriString));
    }

    @Override
    public void onError() {
        // Share Screen
        activity.shareScreenshot();
    }
}
