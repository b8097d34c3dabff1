/*
 * Looks up the five views of one news row by id, once, in the constructor, and keeps them in
 * package-visible fields. Each cast assumes the row layout puts that widget type at that id.
 */
package masterapp.developer.com.newsplaza;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemViewHolder {
    TextView titleView;
    TextView pubDateView;
    ImageView imageView;
    TextView sourceView;
    LinearLayout readButtonView;

    public ItemViewHolder(
            View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.title);
        pubDateView = (TextView) itemView.findViewById(R.id.pubdate);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        sourceView = (TextView) itemView.findViewById(R.id.source);
        readButtonView = (LinearLayout) itemView.findViewById(R.id.btn_read);

    }
}
