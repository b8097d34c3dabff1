/*
 * On a click, opens WebActivity with the stored link in the "link" extra. The intent is built from
 * the given context but started from the reading activity.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class WebLinkClickListener implements View.OnClickListener {

    final Read_Activity activity;
    final String link;
    final Context context;

    WebLinkClickListener(Read_Activity activity, Context context, String link) {
        this.activity = activity;
        this.context = context;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context,WebActivity.class);
        intent.putExtra("link",link);
        activity.startActivity(intent);
    }
}
