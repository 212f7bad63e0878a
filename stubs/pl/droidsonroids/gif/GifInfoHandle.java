/* Stand-in for android-gif-drawable's native GIF handle: it holds the saved frame state. */
package pl.droidsonroids.gif;

import android.graphics.Bitmap;

final class GifInfoHandle {
    private long[] state = new long[0];

    /** Saved state of the animation. */
    long[] getSavedState() {
        return state.clone();
    }

    /** Restores a saved state and returns the delay until the next frame. */
    long restoreSavedState(long[] savedState, Bitmap frame) {
        state = savedState.clone();
        return 0;
    }
}
