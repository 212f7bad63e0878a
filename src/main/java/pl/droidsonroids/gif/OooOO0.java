/*
 * Carries animation state for a view's drawables through saved instance state. The varargs
 * constructor stores one long array per GifDrawable, read from its native handle, and null for any
 * other drawable. writeToParcel writes the count and then each array, and the Parcel constructor
 * reads them back in that order. restoreState gives the entry at an index back to the native
 * handle and passes the result to startAnimation.
 */
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class OooOO0 extends View.BaseSavedState {
    final long[][] mStates; //Saved state per drawable, null where the drawable is not a GifDrawable

    /**
     * The index must match the drawable's position when the state was captured. A null entry, or a
     * drawable that is not a GifDrawable, is left untouched.
     */
    void restoreState(Drawable drawable, int i) {
        if (mStates[i] != null && drawable instanceof GifDrawable) {
            final GifDrawable gifDrawable = (GifDrawable) drawable;
            gifDrawable.startAnimation(gifDrawable.mNativeInfoHandle.restoreSavedState(mStates[i], gifDrawable.mBuffer));
        }
    }

    public static final Creator<OooOO0> CREATOR = new Creator<OooOO0>() {
        @Override
        public OooOO0 createFromParcel(Parcel in) { return new OooOO0(in); }

        @Override
        public OooOO0[] newArray(int size) { return new OooOO0[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The count goes first so the Parcel constructor can size mStates before reading. Null
        // entries come back as null through createLongArray.
        out.writeInt(mStates.length);
        for (long[] state : mStates) {
            out.writeLongArray(state);
        }
    }

    OooOO0(Parcelable superState, Drawable... drawables) {
        super(superState);
        mStates = new long[drawables.length][];
        for (int i = 0; i < drawables.length; i++) {
            final Drawable drawable = drawables[i];
            if (drawable instanceof GifDrawable) {
                mStates[i] = ((GifDrawable) drawable).mNativeInfoHandle.getSavedState();
            } else {
                mStates[i] = null;
            }
        }
    }

    private OooOO0(Parcel in) {
        super(in);
        mStates = new long[in.readInt()][];
        for (int i = 0; i < mStates.length; i++) {
            mStates[i] = in.createLongArray();
        }
    }

    OooOO0(Parcelable superState, long[] state) {
        super(superState);
        mStates = new long[1][];
        mStates[0] = state;
    }
}
