// Stand-in for the image compressor library: rewrites an image file with the set format and
// quality into the set folder, under the same base name.
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Compressor {
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final String destinationDirectoryPath;

    /**
     * Quality, format and folder stay 0 or null here when the builder never sets them, where the
     * library's builder supplies defaults, including a folder under the app cache.
     */
    private Compressor(Builder builder) {
        quality = builder.quality;
        format = builder.format;
        destinationDirectoryPath = builder.destinationDirectoryPath;
    }

    public File compressToFile(File file) throws IOException {
        // The image is written at its full decoded size, unlike the library, which first scales it
        // down to a maximum width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        File folder = new File(destinationDirectoryPath);
        folder.mkdirs();
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File out = new File(folder, (dot < 0 ? name : name.substring(0, dot)) + "." + format.name().toLowerCase());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(format, quality, stream);
        } finally {
            stream.close();
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private int quality;
        private Bitmap.CompressFormat format;
        private String destinationDirectoryPath;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public Builder setCompressFormat(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        public Builder setDestinationDirectoryPath(String path) {
            destinationDirectoryPath = path;
            return this;
        }

        public Compressor build() {
            return new Compressor(this);
        }
    }
}
