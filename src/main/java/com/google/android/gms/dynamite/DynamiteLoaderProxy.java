/*
 * Client side of the IDynamiteLoader binder interface. Each method starts from
 * obtainParcelWithDescriptor, writes its arguments in a fixed order and sends them with its own
 * transaction code through transactAndRead. It then reads back either a strong binder, turned into
 * an ObjectWrapper, or a single int. The parcel carries no field names, so argument order and code
 * must match the remote side exactly.
 */
package com.google.android.gms.dynamite;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.dynamic.wrapper.ObjectWrapper;
import app.ipc.binder.ParcelUtils;
import app.ipc.binder.RemoteProxy;

public final class DynamiteLoaderProxy
  extends RemoteProxy
  implements IInterface
{
  DynamiteLoaderProxy(IBinder binder)
  {
    // This descriptor names the remote interface the binder is expected to implement.
    super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
  }
  
  public final ObjectWrapper Oooo0o0(ObjectWrapper wrapper, String name, int number)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    parcel.writeInt(number);
    Parcel reply = transactAndRead(2, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    // The reply is recycled only after its binder has been read, since a recycled parcel can no
    // longer be read.
    reply.recycle();
    return result;
  }
  
  public final ObjectWrapper o00o0OOo(ObjectWrapper wrapper, String name, int number)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    parcel.writeInt(number);
    Parcel reply = transactAndRead(4, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  public final ObjectWrapper o00o0OoO(ObjectWrapper wrapper, String name, int number, ObjectWrapper extraWrapper)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    parcel.writeInt(number);
    // The second wrapper goes after the int, a layout the two three-argument methods lack, and
    // travels under code 8.
    ParcelUtils.writeInterface(parcel, extraWrapper);
    Parcel reply = transactAndRead(8, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  public final ObjectWrapper o00o0Oo(ObjectWrapper wrapper, String name, boolean flag, long value)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    // The boolean is written through ParcelUtils rather than Parcel directly and is followed by a
    // 64-bit long, under code 7.
    ParcelUtils.writeBoolean(parcel, flag);
    parcel.writeLong(value);
    Parcel reply = transactAndRead(7, parcel);
    ObjectWrapper result = ObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }
  
  public final int zzi()
    throws RemoteException
  {
    // Sends only the descriptor parcel and reads one int back from transaction 6.
    Parcel reply = transactAndRead(6, obtainParcelWithDescriptor());
    int i = reply.readInt();
    reply.recycle();
    return i;
  }
  
  public final int OoooO(ObjectWrapper wrapper, String name, boolean flag)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    ParcelUtils.writeBoolean(parcel, flag);
    Parcel reply = transactAndRead(3, parcel);
    int i = reply.readInt();
    reply.recycle();
    return i;
  }
  
  public final int o00o0Oo0(ObjectWrapper wrapper, String name, boolean flag)
    throws RemoteException
  {
    Parcel parcel = obtainParcelWithDescriptor();
    ParcelUtils.writeInterface(parcel, wrapper);
    parcel.writeString(name);
    ParcelUtils.writeBoolean(parcel, flag);
    // Uses the same argument layout as OoooO but transaction 5, so the two differ only in which
    // remote method runs.
    Parcel reply = transactAndRead(5, parcel);
    int i = reply.readInt();
    reply.recycle();
    return i;
  }
}
