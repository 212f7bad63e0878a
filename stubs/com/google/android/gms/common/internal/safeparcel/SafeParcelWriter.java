/* Stand-in for Play services' SafeParcelWriter: field headers (size<<16)|id, or 0xFFFF<<16|id and an int size; object header id 0x4F45. */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.function.BiConsumer;

public final class SafeParcelWriter {
    private static final int OBJECT_HEADER = 0x4F45;

    private SafeParcelWriter() {
    }

    private static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** Writes a header with a size to be filled in by {@link #finish}; returns where the data starts. */
    private static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel parcel) {
        return begin(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finish(parcel, start);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    private static <T> void writeSized(Parcel parcel, int id, T value, boolean writeNull, BiConsumer<Parcel, T> write) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = begin(parcel, id);
        write.accept(parcel, value);
        finish(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        writeSized(parcel, id, value, writeNull, Parcel::writeString);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        writeSized(parcel, id, value, writeNull, Parcel::writeBundle);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        writeSized(parcel, id, value, writeNull, Parcel::writeStrongBinder);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        writeSized(parcel, id, value, writeNull, (p, v) -> v.writeToParcel(p, flags));
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        // Each element goes out through Parcel.writeTypedArray, so every non-null element is
        // preceded by the marker 1. Play services' SafeParcelWriter instead writes each element's
        // byte size in that slot, and 0 for null. A reader expecting the library's layout will
        // therefore misread arrays written by this stub.
        writeSized(parcel, id, value, writeNull, (p, v) -> p.writeTypedArray(v, flags));
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean writeNull) {
        writeSized(parcel, id, value, writeNull, Parcel::writeIntArray);
    }
}
