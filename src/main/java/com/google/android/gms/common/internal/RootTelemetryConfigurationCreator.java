/*
 * Rebuilds a RootTelemetryConfiguration from a SafeParcel by reading ids 1 to 5, three ints and
 * two booleans, until the object's end position. It then calls the constructor with the version,
 * the two booleans and the last two ints, in id order.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * Parcelable creator for {@link RootTelemetryConfiguration}.
 */
public final class RootTelemetryConfigurationCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(in);
    // Each local holds the value used when its id is absent, so an empty object gives 0, false,
    // false, 0 and 0.
    int versionCode = 0;
    boolean ttlInternal = false;
    boolean sendTo = false;
    int experiments = 0;
    int tctx = 0;
    while (in.dataPosition() < validateObjectHeader) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(in);
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 2:
          ttlInternal = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        case 3:
          sendTo = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        case 4:
          experiments = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 5:
          tctx = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        // Any id outside 1 to 5 is skipped by its recorded length rather than rejected.
        default:
          com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new RootTelemetryConfiguration(versionCode, ttlInternal, sendTo, experiments, tctx);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given length with all slots null.
    return new RootTelemetryConfiguration[size];
  }
}
