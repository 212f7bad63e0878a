package app.ipc.binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils
{
    static {
        ParcelUtils.class.getClassLoader();
    }

    /**
     * Stored as a full int, 1 or 0, so the reader must use readInt.
     */
    public static void writeBoolean(Parcel parcel, boolean b)
    {
        parcel.writeInt(b ? 1 : 0);
    }

    /**
     * Expects an int flag before the object: 0 yields null without calling the creator; any other
     * value makes the creator read the rest.
     */
    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator)
    {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    /**
     * Writes an int flag, 1 or 0 for null, then the object itself, as {@link #readParcelable}
     * expects.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value)
    {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /**
     * Writes a AIDL interface to the {@code parcel}.
     * <pre>
     * parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
     * </pre>
     */
    public static void writeInterface(Parcel parcel, IInterface iface)
    {
        if (iface == null) {
            parcel.writeStrongBinder(null);
        } else {
            parcel.writeStrongBinder(iface.asBinder());
        }
    }

    private ParcelUtils()
    {
    }
}
