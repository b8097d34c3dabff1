/*
 * Runnable posted by ShareCallback that shares a screenshot through that callback's activity.
 */
package masterapp.developer.com.newsplaza;

class ShareDelayRunnable implements Runnable {

    final ShareCallback parent;

    ShareDelayRunnable(ShareCallback p) {
        parent = p;
    }

    @Override
    public void run() {
        parent.activity.shareScreenshot();
    }
}
