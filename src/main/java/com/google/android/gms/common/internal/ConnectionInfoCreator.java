/*
 * Rebuilds a ConnectionInfo from a safe-parcel object by reading each tagged field into a local,
 * then passing all four to the package-private constructor. The loop runs from the current
 * position to the object end that validateObjectHeader returns, and ensureAtEnd then checks that
 * reading stopped exactly there.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        Bundle bundle = null;
        com.google.android.gms.common.Feature[] featureArr = null;
        ConnectionTelemetryConfiguration telemetryConfiguration = null;
        // Fields are read by id until the end of the object; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            // The header carries the field id and is handed to each read call, which consumes that
            // field's data from the parcel.
            int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
            int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header);
            // Ids match ConnectionInfo.writeToParcel: 1 Bundle, 2 feature array, 3 int, 4 nested ConnectionTelemetryConfiguration.
            // Any field that never appears stays null or 0.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId == 3) {
                        i = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        telemetryConfiguration = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                    }
                } else {
                    featureArr = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(parcel, header, com.google.android.gms.common.Feature.CREATOR);
                }
            } else {
                bundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, header);
            }
        }
        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(bundle, featureArr, i, telemetryConfiguration);
    }

    @Override
    public final Object[] newArray(int i) {
        // Used by the Parcelable framework to make typed arrays of ConnectionInfo; every slot
        // starts null.
        return new ConnectionInfo[i];
    }
}
