/*
 * Rebuilds a ConnectionTelemetryConfiguration from a safe-parcel object. Each tagged field is read
 * into a local that starts at null, false or 0, so absent fields keep those defaults. The loop
 * stops once the parcel position reaches the end reported by validateObjectHeader, and ensureAtEnd
 * then confirms reading stopped exactly at that end. The six values go to the constructor in
 * field-id order.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ConnectionTelemetryConfiguration by field id. The ids 1 to 6 must match whatever writes a ConnectionTelemetryConfiguration.
 */
public final class ConnectionTelemetryConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        RootTelemetryConfiguration connectionConfig = null;
        int[] firstValues = null;
        int i = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] secondValues = null;
        // The position is checked at the top of each pass, so every read, including a skip, must
        // advance the parcel or the loop would not end.
        while (true) {
            int position = parcel.dataPosition();
            if (position >= end) {
                break;
            }
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            // Ids: 1 nested RootTelemetryConfiguration, 2 and 3 booleans, 4 and 6 int arrays, 5 int. Any other id is
            // skipped in default.
            switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
                case 1:
                    connectionConfig = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
                    break;
                case 2:
                    firstFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstValues = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    i = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondValues = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows the ids 1, 2, 3, 4, 5, 6.
        return new ConnectionTelemetryConfiguration(connectionConfig, firstFlag, secondFlag, firstValues, i, secondValues);
    }

    @Override
    public final Object[] newArray(int i) {
        // Gives an array of the requested length with every slot null.
        return new ConnectionTelemetryConfiguration[i];
    }
}
