/*
 * Background task that fetches one image from the URL given to its constructor. doInBackground
 * turns the fetched stream into a Drawable off the main thread, and onPostExecute hands that
 * Drawable to showAndSave on the UI thread. showAndSave sets it as the target layout's background
 * and saves it as a PNG named after the id. A failed load gives a null Drawable, and a failed save
 * is only logged.
 */
package masterapp.developer.com.newsplaza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.design.widget.CoordinatorLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask
{
    private String imageUrl ;
    private String srcName;
    Context context;
    CoordinatorLayout targetLayout;
    int imageId;

    public ImageDownloadTask(Context context,int id,String imageUrl,String srcName,CoordinatorLayout targetLayout)
    {
        this.imageUrl=imageUrl;
        this.srcName=srcName;
        this.context=context;
        this.targetLayout=targetLayout;
        imageId=id;
    }

    private Object fetchContent(String urlString)throws IOException
    {
        URL url = new URL(urlString);
        return url.getContent();
    }

    /**
     * Builds the Drawable from the constructor's imageUrl, with srcName as its source name. Any
     * exception prints a stack trace and yields null, including a ClassCastException when the URL
     * content is not an InputStream.
     */
    protected Drawable loadDrawable(String... imageURL)
    {

        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream((InputStream)
                            fetchContent(imageUrl),
                    srcName);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return drawable;
    }

    protected void showAndSave(Drawable drawable)
    {
        super.onPostExecute(drawable);

        // The background is set before the save. Setting null clears it, and the save that follows
        // then fails on the null drawable and is only logged.
        targetLayout.setBackgroundDrawable(drawable);

        BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;

        if(bitmapDrawable==null)
        {

        }

        try {
            Bitmap bitmap = bitmapDrawable.getBitmap();

            // The file goes to sampleapps/News Plaza under external storage, where MainActivity
            // looks for it. For example, id 7 gives 7.png. A file of that name is overwritten, and
            // any failure is only logged.
            String path = Environment.getExternalStorageDirectory().toString();

            File file = new File(path+"/sampleapps/News Plaza");
            file.mkdirs();
            String fileName = imageId+".png";

            File img = new File(file,fileName);
            img.createNewFile();
            try (FileOutputStream fOut = new FileOutputStream(img)) {
                // PNG is lossless, so the quality value 100 has no effect. Try-with-resources
                // closes the stream after the flush.
                bitmap.compress(Bitmap.CompressFormat.PNG,100,fOut);
                fOut.flush();
            }


        }catch (Exception e)
        {
            MessageUtils.logMessage("Error "+e);
        }
    }

    @Override
    protected Object doInBackground(Object[] urls)
    {
        return loadDrawable();
    }

    @Override
    protected void onPostExecute(Object drawable) {

        showAndSave((Drawable)drawable);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
