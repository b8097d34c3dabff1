/*
 * On a click, takes the bitmap shown in the reading activity's collapsing image and turns it into
 * a Uri through the activity. It then opens ShareActivity with that Uri as a string, plus the
 * source, title and description fixed at construction.
 */
package masterapp.developer.com.newsplaza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final Read_Activity activity;
    final String source;
    final String title;
    final String description;

    ShareClickListener(Read_Activity activity, String source, String title, String description) {
        this.activity = activity;
        this.source = source;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onClick(View v) {
        // The image view must hold a BitmapDrawable, or the cast throws.
        Bitmap articleBitmap = ((BitmapDrawable) activity.collapseImageView.getDrawable()).getBitmap();
        Intent i = new Intent(activity, ShareActivity.class);
        i.putExtra("imageuri", activity.bitmapToUri(activity, articleBitmap).toString());
        i.putExtra("source", source);
        i.putExtra("title", title);
        i.putExtra("description", description);
        activity.startActivity(i);
    }
}
