/*
 * Background task that fetches one source's feed and hands the article maps to a FeedListener.
 * onPreExecute places a LoaderFragment tagged Loader in container_loader on the UI thread,
 * doInBackground runs the fetcher chosen by the source code, and onPostExecute removes the loader
 * and either delivers the list or shows a toast. The listener can be cleared and set again while
 * the fetch runs, so the result goes to whichever one is attached when it ends.
 */
package masterapp.developer.com.newsplaza;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import com.rometools.rome.io.FeedException;
import org.xmlpull.v1.XmlPullParserException;

public class NewsLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

    /**
     * Starts as an empty list, so an unknown source code or a failed fetch returns an empty list
     * rather than null.
     */
    ArrayList<HashMap<String, String>> articles = new ArrayList<>();
    /**
     * Set by any exception during the fetch, not only a timeout; onPostExecute then shows the
     * timeout toast instead of delivering.
     */
    boolean timedOut = false;
    Context context;
    String source;

    /**
     * url and callback belong to this task, so building another task leaves a running one as it
     * is.
     */
    public NewsLoadTask(Context con, FeedListener cb,String sourceName, String requestUrl) {
        callback = cb;
        this.context = con;
        url = requestUrl;
        source=sourceName;
    }

    /**
     * Codes are compared ignoring case and the first match wins; each branch uses a new
     * NewsFeedFetcher, though its lists also land in that class's static items.
     */
    public ArrayList<HashMap<String, String>> fetchSource(String source,String url) throws IOException, ParserConfigurationException, SAXException, XmlPullParserException, FeedException {
        if(source.equalsIgnoreCase("Indian Express"))
            articles= new NewsFeedFetcher().fetchIndianExpress(url);
        else if(source.equalsIgnoreCase("TOI"))
            articles= new NewsFeedFetcher().fetchTimesOfIndia(url);
        else if(source.equalsIgnoreCase("HT"))
            articles= new NewsFeedFetcher().fetchHindustanTimes(url);
        else if(source.equalsIgnoreCase("ET"))
            articles= new NewsFeedFetcher().fetchEconomicTimes(url);
        else if(source.equalsIgnoreCase("BS"))
            articles= new NewsFeedFetcher().fetchBusinessStandard(url);
        else if(source.equalsIgnoreCase("Jagran"))
            articles=new NewsFeedFetcher().fetchJagran(url);
        else if(source.equalsIgnoreCase("IbnKhabar"))
            articles=new NewsFeedFetcher().fetchIbnKhabar(url);
        else if(source.equalsIgnoreCase("NBT"))
            articles=new NewsFeedFetcher().fetchNavbharatTimes(url);
        else if(source.equalsIgnoreCase("Hindustan"))
            articles=new NewsFeedFetcher().fetchHindustan(url);
        else if(source.equalsIgnoreCase("Pradesh18"))
            articles=new NewsFeedFetcher().fetchPradesh18(url);
        else if(source.equalsIgnoreCase("MaharashtraTimes"))
            articles=new NewsFeedFetcher().fetchMaharashtraTimes(url);
        else if(source.equalsIgnoreCase("Lokmat"))
            articles=new NewsFeedFetcher().fetchLokmat(url);
        else if(source.equalsIgnoreCase("Loksatta"))
            articles=new NewsFeedFetcher().fetchLoksatta(url);
        // With no matching code, articles is returned as it was.
        return articles;
    }

    public String url;
    public FeedListener callback;

    /**
     * Catches every exception, so a failed fetch still reaches onPostExecute, where timedOut
     * decides between toast and delivery.
     */
    protected ArrayList<HashMap<String, String>> loadArticles(Void... params) {
        try {
            MessageUtils.logMessage("requestUrl " + url);
            articles = fetchSource(source, url);
        } catch (Exception e) {
            MessageUtils.logMessage(" " + e);
            timedOut = true;
        }
        return articles;
    }

    /**
     * Afterwards the task still removes its loader but neither toasts nor delivers, unless
     * setCallback attaches a listener before the fetch ends.
     */
    public void clearCallback()
    {
        callback=null;
    }

    /**
     * Once the callback is cleared, only the loader is removed, from the activity that started
     * this task. The callback must be an Activity. The fragment tagged Loader, if still there, is
     * removed before either the toast or the delivery. commitAllowingStateLoss also permits the
     * commit after the activity has saved its state, where commit would throw.
     */
    protected void showResults(ArrayList<HashMap<String, String>> news) {
        super.onPostExecute(news);
        // The listener is cast to Activity when set, else the context is; whichever is used must
        // be an Activity or the cast throws ClassCastException.
        FragmentManager fragMan = ((Activity) (callback != null ? callback : context)).getFragmentManager();
        Fragment fragContainer = fragMan.findFragmentByTag("Loader");
        if (fragContainer != null)
            fragMan.beginTransaction().remove(fragContainer).commitAllowingStateLoss();
        if (callback != null) {
            if (timedOut) {
                // The toast uses the stored context, not the listener's activity.
                MessageUtils.showToast(context, "Server Timeout :{");
            } else {
                callback.onFeedLoaded(context, news);
            }
        }
    }

    public void setCallback(FeedListener cb) {
        callback = cb;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
        return loadArticles(params);
    }

    @Override
    protected void onPostExecute(ArrayList<HashMap<String, String>> news) {
        showResults(news);
    }


    @Override
    protected void onPreExecute() {
        // A new LoaderFragment each time, and replace removes whatever container_loader held; with
        // no listener nothing is shown, yet onPostExecute still looks for a Loader to remove.
        LoaderFragment loader = new LoaderFragment();
        if (callback != null) {
            FragmentManager fragMan = ((Activity) callback).getFragmentManager();
            if (!loader.isAdded())
                fragMan.beginTransaction().replace(R.id.container_loader, loader, "Loader").commit();
        }
    }
}
