/*
 * Stand-in for android-gif-drawable's GifDrawable, whose decoder is
 * native: a blank drawable that keeps the frame state it is given.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable {
    final GifInfoHandle mNativeInfoHandle = new GifInfoHandle();
    final Bitmap mBuffer = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    long nextFrameDelay;

    /** Schedules the next frame after the given delay. */
    void startAnimation(long delay) {
        nextFrameDelay = delay;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBuffer, 0, 0, null);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
