package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class OooOO0 extends View.BaseSavedState {
    final long[][] OooO0OO; //Saved state per drawable, null where the drawable is not an OooO0OO_2

    /**
     * Applies saved state at index i; does nothing if none was saved or the drawable is another
     * type.
     */
    void OooO(Drawable drawable, int i) {
        if (OooO0OO[i] != null && drawable instanceof OooO0OO_2) {
            final OooO0OO_2 gifDrawable = (OooO0OO_2) drawable;
            gifDrawable.OooOO0(gifDrawable.OooO_3.OooOo0O(OooO0OO[i], gifDrawable.OooO0oo));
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
        // Count goes first so the Parcel constructor can size the array; null entries round-trip
        // as null through writeLongArray and createLongArray.
        out.writeInt(OooO0OO.length);
        for (long[] state : OooO0OO) {
            out.writeLongArray(state);
        }
    }

    OooOO0(Parcelable superState, Drawable... drawables) {
        super(superState);
        OooO0OO = new long[drawables.length][];
        for (int i = 0; i < drawables.length; i++) {
            final Drawable drawable = drawables[i];
            if (drawable instanceof OooO0OO_2) {
                OooO0OO[i] = ((OooO0OO_2) drawable).OooO_3.OooOO0O();
            } else {
                OooO0OO[i] = null;
            }
        }
    }

    private OooOO0(Parcel in) {
        super(in);
        // Must read in exactly the order writeToParcel wrote.
        OooO0OO = new long[in.readInt()][];
        for (int i = 0; i < OooO0OO.length; i++) {
            OooO0OO[i] = in.createLongArray();
        }
    }

    /**
     * Single-drawable form: the state sits at index 0.
     */
    OooOO0(Parcelable superState, long[] state) {
        super(superState);
        OooO0OO = new long[1][];
        OooO0OO[0] = state;
    }
}
