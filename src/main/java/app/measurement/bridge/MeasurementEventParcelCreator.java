/*
 * Rebuilds a MeasurementEventParcel from SafeParcel form. It validates the object header to get
 * the end position, reads field headers until it reaches that end, and dispatches on each field
 * id. It then constructs the object from whatever fields were present.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class MeasurementEventParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel, such as a null string the writer left out, keeps its
        // default of 0, false or null.
        long timestamp = 0L;
        long expiry = 0L;
        boolean flag = false;
        String name = null, origin = null;
        String appId = null;
        Bundle bundle = null;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Example: a header with id 5 sends its string to origin, wherever it appears in the
            // parcel.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    expiry = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    appId = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Checks that reading stopped exactly at the recorded end; SafeParcelReader fails
        // otherwise.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MeasurementEventParcel(timestamp, expiry, flag, name, origin, appId, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MeasurementEventParcel[size];
    }
}
