/*
 * Shows one article passed in through intent extras. The title and description are rendered from
 * HTML, the header image falls back to a per-paper logo, a share button is wired, and a floating
 * button gets the article link. onCreate reads the extras first, then loadSourceLogo picks the
 * image and wires sharing, and the floating button is wired last. The "source" extra steers both
 * the image choice and the share listener, so its text must equal one of the paper names in
 * loadSourceLogo, ignoring case, for a logo to appear.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;

public class Read_Activity extends AppCompatActivity {
    /**
     * Looked up in onCreate before loadSourceLogo fills it, so it is never null when Picasso
     * targets it.
     */
    ImageView collapseImageView;
    TextView descriptionView, titleView;
    LinearLayout shareButton;

    /**
     * Saves the bitmap as a new entry in the device's shared image store under the title "Title"
     * and returns the string that store gives back, parsed as a Uri. Each call adds another entry.
     */
    public Uri bitmapToUri(Context inContext, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Compares source with 13 paper names using whole-string equality, ignoring case, so
     * "Hindustan" and "Hindustan Times" never match each other. For a matched paper with a null or
     * empty image URL, only that paper's logo is loaded. With a URL, the logo stands in while
     * loading and again if the load fails. An unmatched name leaves the image view as it is, but
     * the share button is still wired.
     */
    public void loadSourceLogo(String source, final String imageUrl, String title, String description) {
        if (source.equalsIgnoreCase("Hindustan Times")) {
            // The null test comes first, so equalsIgnoreCase is never called on a null URL.
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.ht_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                // fit() scales the picture to the view's measured size, so the request waits until
                // layout has measured collapseImageView.
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.ht_logo)
                        .error(R.drawable.ht_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Times of India")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.toi_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.toi_logo)
                        .error(R.drawable.toi_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Indian Express")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.indian_express_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.indian_express_logo)
                        .error(R.drawable.indian_express_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("The Economic Times")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.et_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.et_logo)
                        .error(R.drawable.et_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Business Standard")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.busineess_standard_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.busineess_standard_logo)
                        .error(R.drawable.busineess_standard_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Jagran News")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.jagran_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.jagran_logo)
                        .error(R.drawable.jagran_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Ibn Khabar")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.khabar_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.khabar_logo)
                        .error(R.drawable.khabar_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Navbharat Times")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.nbt_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.nbt_logo)
                        .error(R.drawable.nbt_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Hindustan")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.hindustan_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.hindustan_logo)
                        .error(R.drawable.hindustan_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Pradesh18 News")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.pradesh_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.pradesh_logo)
                        .error(R.drawable.pradesh_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Maharashtra Times")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.mt_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.mt_logo)
                        .error(R.drawable.mt_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Lokmat")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.lokmat_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.lokmat_logo)
                        .error(R.drawable.lokmat_logo)
                        .fit()
                        .into(collapseImageView);
            }

        } else if (source.equalsIgnoreCase("Loksatta")) {
            if (imageUrl == null || imageUrl.equalsIgnoreCase("")) {
                Picasso.with(this)
                        .load(R.drawable.loksatta_logo)
                        .fit()
                        .into(collapseImageView);
            } else {
                Picasso.with(this)
                        .load(imageUrl)
                        .placeholder(R.drawable.loksatta_logo)
                        .error(R.drawable.loksatta_logo)
                        .fit()
                        .into(collapseImageView);
            }

        }

        // The share listener gets the source, title and description as passed in; the image URL is
        // not part of sharing.
        shareButton.setOnClickListener(new ShareClickListener(this, source, title, description));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context goes only to the link listener, which also receives the activity
        // itself.
        Context applicationContext = Read_Activity.this.getApplicationContext();
        setContentView(R.layout.activity_read);
        shareButton = (LinearLayout) findViewById(R.id.btn_share);

        descriptionView = (TextView) findViewById(R.id.descriptionText);
        titleView = (TextView) findViewById(R.id.title);
        collapseImageView = (ImageView) findViewById(R.id.collapseImage);


        final FloatingActionButton fa = (FloatingActionButton) findViewById(R.id.readfab);
        final Intent intent = getIntent();

        final String description = intent.getStringExtra("description");
        // Appending "" means Html.fromHtml always gets a string; a missing extra shows as the text
        // "null".
        descriptionView.setText(Html.fromHtml(description + ""));
        titleView.setText(Html.fromHtml(intent.getStringExtra("title") + ""));
        final String link = intent.getStringExtra("link");
        final String imageUrl = intent.getStringExtra("imageurl");
        // The source extra must be present, since equalsIgnoreCase is called on it right away; a
        // null would throw.
        final String source = intent.getStringExtra("source");
        final String title = intent.getStringExtra("title");

        // Both branches load serif.ttf from assets and apply it to the description only; the title
        // keeps its layout font.
        if (source.equalsIgnoreCase("Times of India") || source.equalsIgnoreCase("Indian Express") ||
                source.equalsIgnoreCase("The Economic Times") || source.equalsIgnoreCase("Business Standard")) {
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "serif.ttf");
            descriptionView.setTypeface(myTypeFace);

        } else {
            Typeface myTypeFace = Typeface.createFromAsset(getAssets(), "serif.ttf");
            descriptionView.setTypeface(myTypeFace);
        }
        // Gets the raw title extra, not the HTML-rendered text shown in titleView.
        loadSourceLogo(source, imageUrl, title, description);

        fa.setOnClickListener(new WebLinkClickListener(this, applicationContext, link));


    }
}
