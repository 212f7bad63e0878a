/*
 * Turns the untyped onParcelable into a typed onCall for the class given at construction.
 */
package app.vpn.core.callbacks;

import android.os.Parcelable;

import app.vpn.sdk.callback.ParcelableCallback;
import app.vpn.sdk.callback.ParcelableListener;

/**
 * A listener for the service's Parcelables of one class.
 */
public abstract class TypedCallListener<T extends Parcelable> implements ParcelableListener<T>, ParcelableCallback {

    private final Class<T> type;

    protected TypedCallListener(Class<T> type) {
        this.type = type;
    }

    @Override
    public Class<T> getParcelableClass() {
        return type;
    }

    @Override
    public void onParcelable(Parcelable parcelable) {
        // Throws ClassCastException for a Parcelable of another class.
        onCall(type.cast(parcelable));
    }

    public abstract void onCall(T value);
}
