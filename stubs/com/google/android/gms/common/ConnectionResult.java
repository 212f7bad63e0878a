/* Stand-in for Play services' ConnectionResult: an error code with an optional resolution; creator ConnectionResultCreator. */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ConnectionResult extends AbstractSafeParcelable {
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    final int versionCode;
    private final int statusCode;
    private final PendingIntent pendingIntent;
    private final String message;

    ConnectionResult(int versionCode, int statusCode, PendingIntent pendingIntent, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.pendingIntent = pendingIntent;
        this.message = message;
    }

    public ConnectionResult(int statusCode) {
        this(statusCode, null);
    }

    public ConnectionResult(int statusCode, PendingIntent pendingIntent) {
        this(1, statusCode, pendingIntent, null);
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }

    public boolean hasResolution() {
        return statusCode != 0 && pendingIntent != null;
    }

    public int getErrorCode() {
        return statusCode;
    }

    /** isSuccess */
    public boolean OooOOOo() {
        return isSuccess();
    }

    /** hasResolution */
    public boolean OooOOOO() {
        return hasResolution();
    }

    /** getErrorCode */
    public int OooOO0o() {
        return getErrorCode();
    }

    /** getResolution */
    public PendingIntent OooOOO() {
        return pendingIntent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult other = (ConnectionResult) o;
        return statusCode == other.statusCode
                && java.util.Objects.equals(pendingIntent, other.pendingIntent)
                && java.util.Objects.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(statusCode, pendingIntent, message);
    }

    @Override
    public String toString() {
        // Prints the raw number, whereas the Play services class prints the code's name, such as
        // SERVICE_MISSING.
        return "ConnectionResult{statusCode=" + statusCode + ", resolution=" + pendingIntent + ", message=" + message + "}";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeInt(parcel, 2, statusCode);
        SafeParcelWriter.writeParcelable(parcel, 3, pendingIntent, flags, false);
        SafeParcelWriter.writeString(parcel, 4, message, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
