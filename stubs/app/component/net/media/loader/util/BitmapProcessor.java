/* Stand-in for the ad SDK's bitmap decode spec: the image loader's decode spec under this name (decode(byte[]) subsamples towards the size). */
package app.component.net.media.loader.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.cache.events.bitmap.BitmapRequest;

public class BitmapProcessor extends BitmapRequest {
    public BitmapProcessor(int maxWidth, int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config config) {
        super(maxWidth, maxHeight, scaleType, config);
    }
}
