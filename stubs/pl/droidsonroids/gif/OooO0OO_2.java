/*
 * Stand-in for android-gif-drawable's GifDrawable (obfuscated as OooO0OO_2), whose decoder is
 * native: a blank drawable that keeps the frame state it is given.
 */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class OooO0OO_2 extends Drawable {
    final GifInfoHandle OooO_3 = new GifInfoHandle();
    final Bitmap OooO0oo = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    long nextFrameDelay;

    /** Schedules the next frame after the given delay. */
    void OooOO0(long delay) {
        nextFrameDelay = delay;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(OooO0oo, 0, 0, null);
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
