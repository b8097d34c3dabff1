/*
 * List adapter that binds each news map in the given list to a row with title, publication time,
 * source, picture and a read button. Rows are recycled through a view holder kept in the row's
 * tag. For each row the title is re-decoded and rendered from HTML, and the pubdate is cut at
 * "GMT". A chain of source-name checks then picks the title typeface and the logo used when there
 * is no image URL or the image fails. The read button gets a fresh NewsItemClickListener bound to
 * that row's map.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsAdapter extends BaseAdapter {
    public static String emptyText = "";
    Context context;
    /**
     * Holds the caller's list itself, not a copy, since the constructor assigns it. Each element
     * is a map read here by the keys title, pubdate, source and imageurl. The click listener also
     * reads description and link.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    LayoutInflater inflater;
    /**
     * Two typefaces from assets. latinTypeface is the default for titles, and marathiTypeface is
     * switched in for some sources.
     */
    Typeface latinTypeface, marathiTypeface;

    public NewsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        items = data;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Fonts are loaded once per adapter here, so getView reuses the same Typeface objects for
        // every row instead of reading assets on each bind.
        latinTypeface = Typeface.createFromAsset(
                this.context.getAssets(), "serif.ttf");
        marathiTypeface = Typeface.createFromAsset(
                this.context.getAssets(), "marathi_font.ttf");

    }

    @Override
    public int getCount() {
        // The row count is the list's current size, so changes to the shared list appear once the
        // adapter is notified.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, so ids do not stay with an item when the list changes order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        // A null convertView means no recycled row is available. In that case a row is inflated
        // without attaching it, and a holder is built over it and stored in its tag. Otherwise the
        // holder is taken back from the recycled row's tag.
        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.news_custom_row, parent, false);

            holder = new ItemViewHolder(convertView);
                holder.titleView.setTypeface(latinTypeface);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();

                // The title typeface is reset to the default on every bind, because a recycled row
                // may still carry the other typeface from a source bound earlier.
                holder.titleView.setTypeface(latinTypeface);

        }

        // The map at this position. A null title, pubdate or source makes the reads below throw
        // NullPointerException.
        HashMap<String, String> item = items.get(position);

        convertView.findViewById(R.id.row_back);

        String titleData = item.get("title");

        char ch = '0';
        if (titleData.length() != 0) {
            ch = titleData.toString().charAt((titleData.length() - 1));

        }

        if (ch == '1') {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                char s = titleData.charAt(titleData.length() - 1);
                titleData.replace(s, ' ');
            }

        } else if (ch == '2') {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                char s = titleData.charAt(titleData.length() - 1);
                titleData.replace(s, ' ');
            }
        } else if (ch == '3') {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                char s = titleData.charAt(titleData.length() - 1);
                titleData.replace(s, ' ');
            }
        } else if (ch == '4') {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                char s = titleData.charAt(titleData.length() - 1);
                titleData.replace(s, ' ');
            }
        }
        titleData = item.get("title");
        try {
            // Encodes the title with the platform charset and decodes it as UTF-8. On Android the
            // default charset is UTF-8, so the text normally comes back unchanged. If the
            // exception is thrown, the title read above is kept and the error is only logged.
            titleData = new String(titleData.getBytes(), "UTF-8");
        }catch (UnsupportedEncodingException e){
            MessageUtils.logMessage(" "+e);
        }
        // The title is parsed as HTML, so entities in feed titles are rendered. For example,
        // "&amp;" shows as "&".
        holder.titleView.setText(Html.fromHtml("" + titleData));


        // Only the text before the first "GMT" is shown. For example "10:30:00 GMT" splits to
        // ["10:30:00 "] and shows "10:30:00 ". A pubdate with no GMT is shown whole as dates[0].
        String[] dates = item.get("pubdate").split("GMT");
        if (dates.length > 0) {
            holder.pubDateView.setText("" + dates[0]);
        } else {
            // Reached only when the split gives no pieces. That happens when pubdate consists only
            // of repeated "GMT", since split drops trailing empty strings, and the raw value is
            // shown then.
            holder.pubDateView.setText("" + item.get("pubdate"));
        }

        holder.sourceView.setText("Source: " + item.get("source"));

        // Each branch compares the source name without regard to case and pairs it with one logo
        // drawable.
        if (item.get("source").equalsIgnoreCase("Hindustan Times")) {
            // With a null or empty imageurl, only the logo is loaded, scaled by fit() to the image
            // view. Otherwise the image URL is loaded, with the logo as both the placeholder while
            // loading and the fallback on error.
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.ht_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.ht_logo)
                        .error(R.drawable.ht_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Times of India")) {
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.toi_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.toi_logo)
                        .error(R.drawable.toi_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Indian Express")) {
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.indian_express_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.indian_express_logo)
                        .error(R.drawable.indian_express_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("The Economic Times")) {
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.et_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.et_logo)
                        .error(R.drawable.et_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Business Standard")) {
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.busineess_standard_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.busineess_standard_logo)
                        .error(R.drawable.busineess_standard_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Jagran News")) {
            // From this source onward, the branches switch the title to marathiTypeface, one of
            // them only when imageurl is present. The first five branches keep latinTypeface.
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.jagran_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.jagran_logo)
                        .error(R.drawable.jagran_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Ibn Khabar")) {
            if (item.get("imageurl") != null) {
                holder.titleView.setTypeface(marathiTypeface);
                if (item.get("imageurl") == null
                        || item.get("imageurl").equalsIgnoreCase("")) {
                    Picasso.with(context).load(R.drawable.khabar_logo)
                            .fit().into(holder.imageView);
                } else {
                    Picasso.with(context).load(item.get("imageurl"))
                            .placeholder(R.drawable.khabar_logo)
                            .error(R.drawable.khabar_logo)
                            .fit().into(holder.imageView);
                }
            }
        } else if (item.get("source").equalsIgnoreCase("Navbharat Times")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.nbt_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.nbt_logo)
                        .error(R.drawable.nbt_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Hindustan")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(item.get(R.drawable.hindustan_logo))
                        .placeholder(R.drawable.hindustan_logo)
                        .error(R.drawable.hindustan_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.hindustan_logo)
                        .error(R.drawable.hindustan_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Pradesh18 News")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(item.get(R.drawable.pradesh_logo))
                        .placeholder(R.drawable.pradesh_logo)
                        .error(R.drawable.pradesh_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.pradesh_logo)
                        .error(R.drawable.pradesh_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Maharashtra Times")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.mt_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.mt_logo)
                        .error(R.drawable.mt_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Lokmat")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(R.drawable.lokmat_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context).load(item.get("imageurl"))
                        .placeholder(R.drawable.lokmat_logo)
                        .error(R.drawable.lokmat_logo)
                        .fit().into(holder.imageView);
            }
        } else if (item.get("source").equalsIgnoreCase("Loksatta")) {
            holder.titleView.setTypeface(marathiTypeface);
            if (item.get("imageurl") == null
                    || item.get("imageurl").equalsIgnoreCase("")) {
                Picasso.with(context).load(R.drawable.loksatta_logo)
                        .fit().into(holder.imageView);
            } else {
                Picasso.with(context)
                        .load(item.get("imageurl"))
                        .placeholder(R.drawable.loksatta_logo)
                        .error(R.drawable.loksatta_logo)
                        .fit().into(holder.imageView);
            }
        }
        // A new listener is made on every bind, holding this row's map. A recycled button
        // therefore opens the item it now shows, not the one it was first built for.
        holder.readButtonView.setOnClickListener(new NewsItemClickListener(this,item));
        return convertView;

    }
}
