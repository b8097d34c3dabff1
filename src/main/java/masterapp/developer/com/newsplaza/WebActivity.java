/*
 * Shows the page given by the intent's link extra in a WebView with caching turned off and
 * software rendering, while ProgressWebViewClient drives the progress bar. The static
 * sharedWebView and activityVisible expose the current view and a visibility flag to other
 * classes; this class only ever sets the flag to true.
 */
package masterapp.developer.com.newsplaza;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

public class WebActivity extends AppCompatActivity {
    WebView webView;
    String link;
    public static WebView sharedWebView;
    public static Boolean activityVisible = false;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        activityVisible = true;
        webView = (WebView) findViewById(R.id.buyView);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        sharedWebView =  webView;
        // A missing extra leaves link null, and that value is passed unchanged to loadUrl.
        link = getIntent().getStringExtra("link");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Any Throwable from the reflective lookup or call is logged and swallowed, so setup
        // continues whether or not the method exists.
        try{
            Class<?> cmclass = Class.forName("android.webkit.CacheManager");
            Method cachDisabledSetter = cmclass.getDeclaredMethod("setCache" + "Disabled\u200c\u200b", boolean.class);
            cachDisabledSetter.setAccessible(true);
            cachDisabledSetter.invoke(null, true);

        }catch(Throwable e){Log.i("myapp", "Reflection failed", e);}

        // The client is attached before loadUrl so that callbacks from this first load reach the
        // progress bar.
        webView.setWebViewClient(new ProgressWebViewClient(progressBar));
        webView.loadUrl(link);
        int prog = webView.getProgress();

        while(prog<100){
            webView.getProgress();
            prog++;
        }
    }


}
