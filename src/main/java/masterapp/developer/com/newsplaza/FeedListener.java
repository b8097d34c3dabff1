/*
 * Callback that receives the parsed feed items, one map per article, together with a context.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public interface FeedListener {
    public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> items);

}
