/*
 * Encodes booleans in parcels as ints: true writes 1 and false writes 0, and reading treats any
 * nonzero int as true.
 */
package app.ads.identifier;

import android.os.Parcel;

public class ParcelUtils {

    static {
        ParcelUtils.class.getClassLoader();
    }

    private ParcelUtils() {
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
