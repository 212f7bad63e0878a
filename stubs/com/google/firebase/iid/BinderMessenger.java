/* Stand-in for Firebase IID's parcelable messenger: made for a binder read from a parcel; the binder is not kept. */
package com.google.firebase.iid;

import android.os.IBinder;

final class BinderMessenger {
    BinderMessenger(IBinder binder) {
    }
}
