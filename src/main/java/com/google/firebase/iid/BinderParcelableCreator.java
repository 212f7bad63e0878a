/*
 * Rebuilds a BinderMessenger from a parcel by reading a strong binder reference, and makes typed
 * arrays for the Parcelable framework.
 */
package com.google.firebase.iid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

final class BinderParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        IBinder binder = source.readStrongBinder();
        // A parcel holding no binder yields null, not a messenger.
        if (binder == null) {
            return null;
        } else {
            return new BinderMessenger(binder);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderMessenger[size];
    }
}
