/* Stand-in for Play services' Status: a status code with an optional message, resolution and ConnectionResult; it is its own Result. */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Keeps Object equality and hash, while the Play services class compares its fields.
 */
public final class Status extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();
    /** Success (code 0). */
    public static final Status OooO0oo = new Status(0);
    /** Canceled (code 16). */
    public static final Status OooOO0O = new Status(16);

    private final int versionCode;
    private final int statusCode;
    private final String message;
    private final PendingIntent pendingIntent;
    private final com.google.android.gms.common.ConnectionResult connectionResult;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String message) {
        this(statusCode, message, null);
    }

    public Status(int statusCode, String message, PendingIntent pendingIntent) {
        this(1, statusCode, message, pendingIntent, null);
    }

    public Status(int versionCode, int statusCode, String message, PendingIntent pendingIntent,
            com.google.android.gms.common.ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.message = message;
        this.pendingIntent = pendingIntent;
        this.connectionResult = connectionResult;
    }

    @Override
    public final Status OooO() {
        return this;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, statusCode);
        SafeParcelWriter.writeString(parcel, 2, message, false);
        SafeParcelWriter.writeParcelable(parcel, 3, pendingIntent, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, connectionResult, flags, false);
        SafeParcelWriter.writeInt(parcel, 1000, versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final String toString() {
        // Prints the raw code and leaves out the resolution, where the Play services class prints
        // the code's name, such as CANCELED, and the resolution.
        return "Status{statusCode=" + statusCode + ", message=" + message + "}";
    }
}
