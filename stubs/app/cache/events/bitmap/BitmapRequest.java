/* Stand-in for the ad SDK's image-loader decode spec: decodes bytes with the bitmap config, subsampled towards the target size. */
package app.cache.events.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView.ScaleType;

public class BitmapRequest {
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private final int width;
    private final int height;
    private final Bitmap.Config config;

    /** The scale type is left to the view that shows the bitmap. */
    public BitmapRequest(int width, int height, ScaleType scaleType, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    public Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (width > 0 && height > 0
                && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = config;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
