/*
 * Builds a share card from intent extras (picture, title, source line and description) and can
 * send it as an image. shareScreenshot captures the whole window into a JPEG on external storage,
 * recompresses it to WEBP in the public Pictures folder and passes that file to shareImageFile.
 * shareImageFile opens a chooser with the article title as text. Picasso loads the picture with a
 * ShareCallback that receives this activity and the image address.
 */
package masterapp.developer.com.newsplaza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

import id.zelory.compressor.Compressor;

public class ShareActivity extends AppCompatActivity {
    ImageView shareImageView;
    String shareTitle;
    TextView titleView, sourceView, descriptionView;

    /**
     * Any failure along the way, an OutOfMemoryError included, is caught as a Throwable and only
     * printed, and then no chooser opens.
     */
    final void shareScreenshot() {
        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + "newsplaza_share" + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            v1.buildDrawingCache(true);
            v1.setDrawingCacheEnabled(true);


            // createScaledBitmap then sizes the copy to the root view's measured width and height.
            Bitmap screenBitmap = Bitmap.createBitmap(v1.getDrawingCache());
            // copy this bitmap otherwise distroy the cache
            Bitmap b = Bitmap.createScaledBitmap(screenBitmap, v1.getMeasuredWidth(), v1.getMeasuredHeight(), false);


            // save the bitmap
            File imageFile = new File(mPath);
            // The JPEG is written to the same file name on every call, replacing the previous
            // capture, at full quality before the WEBP step.
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            b.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            // finally share the image
            Compressor build = new Compressor.Builder(ShareActivity.this)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)// other compress formats such ad PNG, WEBP and others
                            // path for your compressed image
                    .setDestinationDirectoryPath(Environment.
                            getExternalStoragePublicDirectory(Environment.             DIRECTORY_PICTURES)
                            .getAbsolutePath())
                    .build();




// invoke the compression
            shareImageFile(build.compressToFile(imageFile));

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }


    /**
     * Deletes the row for uri from the content resolver, then asks for a rescan. From KitKat on, a
     * scan is sent for the single file built from the uri's string. Older versions send a mounted
     * broadcast for the whole external storage root.
     */
    public void refreshMediaStore(Uri uri) {
        getContentResolver().delete(uri, null, null);
        File file = new File(uri.toString());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            this.sendBroadcast(
                    new Intent(
                            Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }

    public void shareImageFile(File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // Grants read access on the stream to whichever app the user picks from the chooser.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The text is the article title, a blank line and a tag line; shareTitle is set in
        // onCreate before any share can run.
        share.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n\n" + "Read more @ headlines.example");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(String.valueOf(Uri.fromFile(file))));
        share.setType("image/*");
        startActivity(Intent.createChooser(share, "Share image via:"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        shareImageView = (ImageView) findViewById(R.id.image_share);
        titleView = (TextView) findViewById(R.id.txt_title);
        sourceView = (TextView) findViewById(R.id.txt_source);
        descriptionView = (TextView) findViewById(R.id.txt_description);
        Intent i = getIntent();
        // The imageuri extra must be present, since toString is called on it; Picasso resizes the
        // picture to 500 by 400 pixels before ShareCallback runs.
        String imageUri = i.getStringExtra("imageuri");
        String source = i.getStringExtra("source");
        String title = i.getStringExtra("title");
        shareTitle = title;
        String description = i.getStringExtra("description");
        Picasso.with(this)
                .load(imageUri.toString())
                .resize(500, 400)
                .into(shareImageView, new ShareCallback(this, imageUri));
        titleView.setText(Html.fromHtml(title + ""));
        // The source line is shown prefixed with "- "; a missing extra shows as "- null".
        sourceView.setText("- " + source);
        descriptionView.setText(Html.fromHtml(description + ""));
    }
}
