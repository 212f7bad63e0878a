/*
 * Carries seven public final values to the service through setConditionalUserProperty.
 * writeToParcel encodes them as SafeParcel fields 1 to 7, and MeasurementEventParcelCreator,
 * exposed as CREATOR, reads them back by field id rather than by position.
 */
package app.measurement.bridge;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class MeasurementEventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MeasurementEventParcel> CREATOR = new MeasurementEventParcelCreator();
    public final long timestamp;
    public final long expiry;
    public final boolean active;
    public final String name;
    public final String origin;
    public final String appId;
    public final Bundle params;

    public MeasurementEventParcel(long timestamp, long expiry, boolean active, String name, String origin, String appId, Bundle params) {
        this.timestamp = timestamp;
        this.expiry = expiry;
        this.active = active;
        this.name = name;
        this.origin = origin;
        this.appId = appId;
        this.params = params;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int off) {
        // The returned position is passed to finishObjectHeader so the object's total size can be
        // recorded once every field is written.
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, timestamp);
        SafeParcelWriter.writeLong(parcel, 2, expiry);
        SafeParcelWriter.writeBoolean(parcel, 3, active);
        // The false argument means a null string is left out rather than written, so the reader
        // keeps its null default.
        SafeParcelWriter.writeString(parcel, 4, name, false);
        SafeParcelWriter.writeString(parcel, 5, origin, false);
        SafeParcelWriter.writeString(parcel, 6, appId, false);
        SafeParcelWriter.writeBundle(parcel, 7, params, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
