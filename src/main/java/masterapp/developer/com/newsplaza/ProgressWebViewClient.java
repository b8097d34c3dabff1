/*
 * WebView client that shows the progress bar when a page starts and hides it when the page
 * finishes.
 */
package masterapp.developer.com.newsplaza;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * To show progress while a page loads
 */
public class ProgressWebViewClient extends WebViewClient
{
    ProgressBar progressBar;

    ProgressWebViewClient(ProgressBar progressBar)
    {
        this.progressBar=progressBar;
    }
    @Override
    public void onPageFinished(WebView view,String url)
    {
        super.onPageFinished(view, url);

        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view,String url,Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        progressBar.setVisibility(View.VISIBLE);

        // Each page start installs a new ProgressChromeClient over the same bar, replacing the
        // WebView's previous chrome client, so progress updates fill this bar.
        view.setWebChromeClient(new ProgressChromeClient(progressBar));
    }
}
