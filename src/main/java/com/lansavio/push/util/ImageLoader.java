package com.lansavio.push.util;

import android.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

/**
 * Utility class which allows to load images from different sources.
 */
public class ImageLoader {
    /**
     * Finds a drawable ID from its name.
     */
    public static int findDrawableId(String iconName, Context context) {
        // 0 means no drawable was found, which matches what getIdentifier returns for an unknown
        // name.
        int id = 0;


        // A null name returns 0 without any lookup.
        if (iconName == null || iconName.matches("^[0-9]")) {
            return id;
        }
        Logger.debug("TEST1: iconName"+ (iconName) );
        // The app's own drawables are checked first. The platform drawables are only tried when
        // this gives 0.
        id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (id == 0) {
            try {
                // Resource type is hard-coded to the platform's drawables.
                Field f = R.drawable.class.getField(iconName);
                // The field is static, so it is read with a null target. Any reflection failure
                // leads to 0.
                id = f.getInt(null);
            } catch (Throwable e) {
                id = 0;
            }
        }
        return id;
    }

    /**
     * Load a bitmap from a given source.
     * <p/>
     * It may be an http(s) URL, an asset bundled
     * within the application, or the name of a
     * "drawable" resource.
     */
    public static Bitmap loadBitmap(String source, Context context, int dp) {
        Bitmap bmp = null;

        if (source != null) {
            // Only http and https sources reach the network. If that download fails, the same
            // string is still tried as an asset name.
            if (source.startsWith("http://") || source.startsWith("https://")) {
                bmp = loadBitmapFromUrl(source, context, dp);
            }

            // if we got nothing up to this point
            // there seems to be no online bitmap,
            // thus look for a local file asset
            // of the application.
            if (bmp == null) {
                bmp = loadBitmapFromAssets(source, context);
            }
        }

        return bmp;
    }

    /**
     * Asserts that a certain <tt>Object</tt> is not <tt>null</tt>.
     * If the object equals <tt>null</tt>, an exception is thrown
     * asking to set the named constant.
     *
     * @param object The object to check.
     * @param name The name of the constant reported in the exception.
     * @throws IllegalArgumentException if the object is null
     */
    public static void requireConstant(Object object, String name) {
        if (object == null) {
            throw new IllegalArgumentException(String.format("Please set the %1$s constant and recompile the app.", name));
        }
    }

    /**
     * Try to load a given bitmap file from the "assets" directory of an Android application.
     */
    private static Bitmap loadBitmapFromAssets(String icon, Context context) {
        Bitmap bmp = null;

        // assume we got a full path to an asset.
        try {
            // First try the source as a full asset path, exactly as given.
            try (InputStream in = context.getAssets().open(icon)) { bmp = BitmapFactory.decodeStream(in); }
        } catch (Throwable t) {
        }

        // if this did not work, there is no full path
        // but rather just the filename. Now try out
        // different extensions that might work
        if (bmp == null) {
            try {
                // if this value holds a name
                // instead of a full path to an
                // asset, we support a little bit
                // of auto completion here, too.
                List<String> extensionList = Arrays.asList(".png", ".jpg", ".gif");

                // Extensions are tried in this order and the first one that decodes is used.
                for (String extension : extensionList) {
                    try {
                        try (InputStream in = context.getAssets().open(icon + extension)) { bmp = BitmapFactory.decodeStream(in); }
                    } catch (Throwable t) {
                        bmp = null;
                    }

                    if (bmp != null) {
                        break;
                    }
                }

                if (bmp == null) {
                    // if just no bitmap was found yet
                    // try to load a bitmap from the applications'
                    // own drawable resources.
                    //
                    // The "icon" parameter will now be interpreted
                    // as "drawable" resource name.
                    int resId = findDrawableId(icon, context);
                    if (resId != 0) {
                        return BitmapFactory.decodeResource(context.getResources(), resId);
                    }

                }
            } catch (Throwable t) {
                bmp = null;
            }
        }

        return bmp;
    }

    /**
     * Try to load a bitmap from a given URL.
     */
    private static Bitmap loadBitmapFromUrl(String source, Context context, int dp) {
        Bitmap bmp = null;

        if (source != null) {
            InputStream in = null;

            try {
                URL url = new URL(source);
                URLConnection conn = url.openConnection();
                conn.connect();
                in = conn.getInputStream();
                // The whole response is kept in memory because the bytes are decoded twice: once
                // for the size and once for the pixels.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n = 0;

                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }

                in.close();
                out.close();

                byte[] response = out.toByteArray();

                BitmapFactory.Options options = new BitmapFactory.Options();

                // This pass reads only the width and height and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(response, 0, response.length, options);

                int size = Math.max(options.outWidth, options.outHeight);

                // scale down to the requested size in dp, unless it is -1
                float sampleSize = (-1 != dp) ? ((float) size / (dp * context.getResources().getDisplayMetrics().density)) : 1;

                options.inJustDecodeBounds = false;
                // The value is rounded, so 2.6 becomes 3. BitmapFactory treats any value below 1
                // as 1, which means small images are not enlarged.
                options.inSampleSize = Math.round(sampleSize);
                bmp = BitmapFactory.decodeByteArray(response, 0, response.length, options);

            } catch (Throwable t) {
                // Any failure, including running out of memory, gives null, and loadBitmap then
                // tries the assets.
                bmp = null;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ioe) {
                    }
                }

                // call for gc to free up some resources
                System.gc();
            }
        }

        return bmp;
    }
}
