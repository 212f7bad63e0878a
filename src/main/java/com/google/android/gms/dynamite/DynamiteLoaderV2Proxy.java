/*
 * Client side of the IDynamiteLoaderV2 binder interface. Its two methods send the same layout
 * (wrapper, string, int, second wrapper) and differ only in transaction code, 2 versus 3. Each
 * returns the remote binder as an ObjectWrapper and recycles the reply.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;
import app.ipc.binder.ParcelUtils;
import app.ipc.binder.RemoteProxy;

public final class DynamiteLoaderV2Proxy
  extends RemoteProxy
  implements IInterface
{
  DynamiteLoaderV2Proxy(IBinder binder)
  {
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
  }
  
  public final ObjectWrapper Oooo0o0(ObjectWrapper wrapper, String name, int number, ObjectWrapper extraWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    parcel.writeInt(number);
    ParcelUtils.writeInterface(parcel, extraWrapper);
    Parcel reply = transactAndRead(2, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  public final ObjectWrapper OoooO(ObjectWrapper wrapper, String name, int number, ObjectWrapper extraWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    parcel.writeInt(number);
    ParcelUtils.writeInterface(parcel, extraWrapper);
    // Code 3 picks a different remote method than the 2 in Oooo0o0 for the same arguments, so
    // swapping them would quietly call the wrong one.
    Parcel reply = transactAndRead(3, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
}
