/*
 * Base for handlers that decide whether and how to restart a VPN session after an error, with
 * retries capped by an attempt limit. A ReconnectManager must be supplied through
 * setReconnectManager before a subclass calls getReconnectManager, which throws an
 * IllegalStateException otherwise. Only the limit takes part in equality, hashing and parceling,
 * so the manager has to be set again on a copy rebuilt from a Parcel.
 */
package com.anchorfree.vpnsdk.reconnect;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.VpnState;

import app.vpn.core.errors.ErrorWrapper;

public abstract class ReconnectExceptionHandler implements Parcelable {

    private final int reconnectionAttemptLimit;
    private ReconnectManager reconnectManager;

    public ReconnectExceptionHandler(int reconnectionAttemptLimit) {
        this.reconnectionAttemptLimit = reconnectionAttemptLimit;
    }

    public void setReconnectManager(ReconnectManager reconnectManager) {
        this.reconnectManager = reconnectManager;
    }

    protected boolean shouldReconnect(
            VpnStartArguments originalStartArgs, ErrorWrapper error, VpnState currentState, int attempt) {
        // Allows a retry while the attempt number is below the limit: with a limit of 3, attempts
        // 0, 1 and 2 return true and attempt 3 returns false.
        return reconnectionAttemptLimit > attempt;
    }

    protected abstract void handleException(VpnStartArguments originalStartArgs,
                                            ErrorWrapper error,
                                            int attempt);

    protected ReconnectManager getReconnectManager() {
        if (reconnectManager == null) {
            throw new IllegalStateException("reconnectManager is null");
        }
        return reconnectManager;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so two different subclasses with equal limits are never
        // equal.
        if (o == null || getClass() != o.getClass()) return false;

        ReconnectExceptionHandler that = (ReconnectExceptionHandler) o;

        return reconnectionAttemptLimit == that.reconnectionAttemptLimit;

    }

    @Override
    public int hashCode() {
        return reconnectionAttemptLimit;
    }

    @Override
    public String toString() {
        return "ReconnectExceptionHandler{" +
                "reconnectionAttemptLimit=" + reconnectionAttemptLimit +
                                       '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reconnectionAttemptLimit);
    }

    /**
     * Reads back the single int that writeToParcel wrote, so a subclass that writes more fields
     * after it must read them back after this constructor, in the same order.
     */
    protected ReconnectExceptionHandler(Parcel in) {
        this.reconnectionAttemptLimit = in.readInt();
    }
}
