/*
 * Chrome client that copies a WebView's load progress, 0 to 100, into a progress bar.
 */
package masterapp.developer.com.newsplaza;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Used to update the progress bar
 * and hide it once loading completes
 */
public class ProgressChromeClient extends WebChromeClient
{
    ProgressBar progressBar;

   ProgressChromeClient(ProgressBar progressBar)
   {
       this.progressBar=progressBar;
   }

    @Override
    public void onProgressChanged(WebView view,int progress)
    {
        super.onProgressChanged(view,progress);
        progressBar.setProgress(progress);

        // The bar hides only at exactly 100. The page-start callback that installs this client
        // shows it again.
        if(progress==100)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}
