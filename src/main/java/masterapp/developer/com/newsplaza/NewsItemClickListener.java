/*
 * Click handler for a news row's read button that reads the row's map when clicked. For one source
 * it opens a web view screen with only the link. For every other source it opens the reading
 * screen with description, title, image URL, link and source as Intent extras. Both screens are
 * started from the adapter's context.
 */
package masterapp.developer.com.newsplaza;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class NewsItemClickListener implements View.OnClickListener
{
  final NewsAdapter adapter;
  final HashMap newsItem;
  NewsItemClickListener(NewsAdapter newsAdapter,HashMap newsItem)
  {
      this.adapter=newsAdapter;
      this.newsItem=newsItem;
  }

    @Override
    public void onClick(View v)
    {
        String description = (String) newsItem.get("description");
        String title = (String) newsItem.get("title");
        String imageurl = (String) newsItem.get("imageurl");
        String url = (String) newsItem.get("link");
        String sourceOfNews = (String) newsItem.get("source");

        Intent intent = null;

        // Source names compare without regard to case, and a null source throws here.
        if (sourceOfNews.equalsIgnoreCase("Indian Express")) {
            intent = new Intent(adapter.context, WebActivity.class);
            intent.putExtra("link", url);
            adapter.context.startActivity(intent);
        } else {
            intent = new Intent(adapter.context, Read_Activity.class);

            intent.putExtra("description", description);
            intent.putExtra("title", title);
            intent.putExtra("imageurl", imageurl);
            intent.putExtra("link", url);
            intent.putExtra("source", sourceOfNews);

            adapter.context.startActivity(intent);
        }

    }
}
