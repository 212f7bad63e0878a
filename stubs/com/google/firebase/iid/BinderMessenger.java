/* Stand-in for Firebase IID's parcelable messenger: holds the binder read from a parcel. */
package com.google.firebase.iid;

import android.os.IBinder;

final class BinderMessenger {
    final IBinder binder;

    BinderMessenger(IBinder binder) {
        this.binder = binder;
    }
}
