/*
 * Defines the Binder protocol through which a client controls the VPN service: 28 operations, each
 * sent under its own transaction code. Proxy turns a call into a Parcel holding the interface
 * token and then the arguments in declaration order, and sends it with transact. Stub.onTransact
 * reads that Parcel back in the same order, calls the abstract method that a service subclass
 * supplies, and writes the reply. A nullable Parcelable travels behind an int flag (1 present, 0
 * null), the one boolean travels as an int, and callbacks travel as binders. Nothing in a Parcel
 * names its fields, so both processes must agree on the descriptor, the codes and every read and
 * write order.
 */
package com.anchorfree.vpnsdk.vpnservice;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy2;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

/**
 * Binder interface between the client (RemoteVpnClient) and the VPN service (AFVpnServiceBinder).
 * Stub is the service side and Proxy the client side. Every call waits for the reply, so
 * exceptions thrown by the service reach the caller through readException.
 */
public interface VpnControlService extends IInterface {

    /**
     * Base class for the service side. A subclass implements the 28 operations and hands out this
     * Binder, and onTransact sends each incoming code to them. Because Stub is abstract, no
     * instance can exist until every interface method is implemented.
     */
    abstract class Stub extends Binder implements VpnControlService {
        public Stub() {
            // Ties this object to DESCRIPTOR, so queryLocalInterface on it returns the object
            // itself and the Binder reports that descriptor. Without this call, asInterface would
            // wrap even a Stub in the same process in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a VpnControlService interface, generating a proxy if needed.
         */
        public static VpnControlService asInterface(IBinder obj) {
            // A null binder gives null rather than a Proxy around a null remote, whose first call
            // would throw NullPointerException.
            if (obj == null) {
                return null;
            }

            // In the same process the local object is returned, so calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof test guards the cast in case some other local interface is attached
            // under the same descriptor. In every other case the binder is treated as remote and
            // wrapped.
            if (iin != null && (iin instanceof VpnControlService)) {
                return (VpnControlService) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own Binder, so passing it to another process sends this very object,
            // and callers there reach its onTransact.
            return this;
        }

        /**
         * Runs on the receiving side for each incoming call, on a Binder thread; returning true
         * tells the sender that the code was handled. Each case checks the token, reads the
         * arguments in the Proxy's write order, calls the implementation, and writes
         * writeNoException before any result, because the Proxy calls readException before it
         * reads a result.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;

            switch (code) {
                // Answers the framework's descriptor query, which IBinder.getInterfaceDescriptor
                // sends. No token is checked here, since the asker does not need to know the
                // descriptor beforehand.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }

                case TRANSACTION_protect: {
                    // enforceInterface throws SecurityException when the token the sender wrote
                    // differs from DESCRIPTOR, so a Parcel meant for another interface is refused
                    // before any argument is read.
                    data.enforceInterface(descriptor);
                    ParcelFileDescriptor arg0;
                    // Flag 1 means a descriptor follows in the Parcel. Flag 0 means the caller
                    // passed null, and protect then receives null.
                    if ((0 != data.readInt())) {
                        arg0 = ParcelFileDescriptor.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    boolean _result = this.protect(arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false; Proxy.protect
                    // treats any non-zero value as true.
                    reply.writeInt(((_result)) ? (1) : (0));
                    return true;
                }

                case TRANSACTION_getSettings: {
                    data.enforceInterface(descriptor);
                    Statistics _result = this.getSettings();
                    reply.writeNoException();
                    // The presence flag comes before the object so the Proxy knows whether to call
                    // Statistics.CREATOR. A null result is sent as the single int 0.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value, which
                        // some Parcelables use to release resources once they have been written.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_getState: {
                    data.enforceInterface(descriptor);
                    VpnState _result = this.getState();
                    reply.writeNoException();
                    // Same flag-then-object layout as getSettings. VpnState must write its fields
                    // in the order its CREATOR reads them, or Proxy.getState rebuilds a garbled
                    // state.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_getCredentials: {
                    data.enforceInterface(descriptor);
                    Credentials _result = this.getCredentials();
                    reply.writeNoException();
                    // A null result goes out as just 0, so the Proxy returns null rather than an
                    // empty Credentials.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_addStateCallback: {
                    data.enforceInterface(descriptor);
                    // The listener arrives as a binder for the client's object. The listener
                    // type's Stub.asInterface turns that binder into a RemoteVpnStateListener the
                    // implementation can call back.
                    RemoteVpnStateListener arg0 = RemoteVpnStateListener.Stub.asInterface(data.readStrongBinder());
                    this.addStateCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_disconnect: {
                    data.enforceInterface(descriptor);
                    // No arguments and no result: the reply carries only the no-exception marker.
                    // It is written only after disconnect returns, so the sender's transact does
                    // not return before then.
                    this.disconnect();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_removeServiceCallback: {
                    data.enforceInterface(descriptor);
                    RemoteServerMessageListener arg0 = RemoteServerMessageListener.Stub.asInterface(data.readStrongBinder());
                    // The binder read here is the one Proxy.removeServiceCallback took from
                    // listener.asBinder(). Any matching against an earlier registration happens in
                    // the implementation.
                    this.removeServiceCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_pause: {
                    data.enforceInterface(descriptor);
                    // Only the token is read. pause runs to completion before the reply is
                    // written.
                    this.pause();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getUptime: {
                    data.enforceInterface(descriptor);
                    long _result = this.getUptime();
                    reply.writeNoException();
                    // Written with writeLong, which takes eight bytes; the Proxy must read it with
                    // readLong, or the reply is misread.
                    reply.writeLong(_result);
                    return true;
                }

                case TRANSACTION_connect: {
                    data.enforceInterface(descriptor);
                    // Read order: location, reason, Bundle flag and Bundle, then the callback
                    // binder. For example, connect("us", "manual", null, cb) arrives as token,
                    // "us", "manual", 0, binder. Changing the order on one side only shifts every
                    // later read.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Bundle arg2;
                    if ((0 != data.readInt())) {
                        arg2 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg2 = null;
                    }
                    ConnectionCallback arg3 = ConnectionCallback.Stub.asInterface(data.readStrongBinder());
                    this.connect(arg0, arg1, arg2, arg3);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_reset: {
                    data.enforceInterface(descriptor);
                    // No payload besides the token; the implementation works from what it already
                    // holds.
                    this.reset();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_connectWithCredentials: {
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    AppPolicy arg2;
                    // Two flagged Parcelables in a row: the first flag belongs to AppPolicy and
                    // the second to the Bundle. A null policy with extras therefore arrives as 0,
                    // then 1 followed by the Bundle.
                    if ((0 != data.readInt())) {
                        arg2 = AppPolicy.CREATOR.createFromParcel(data);
                    } else {
                        arg2 = null;
                    }
                    Bundle arg3;
                    if ((0 != data.readInt())) {
                        arg3 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg3 = null;
                    }
                    // The callback binder is last, after both flags, matching
                    // Proxy.connectWithCredentials.
                    ConnectionCallback arg4 = ConnectionCallback.Stub.asInterface(data.readStrongBinder());
                    this.connectWithCredentials(arg0, arg1, arg2, arg3, arg4);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getVersion: {
                    data.enforceInterface(descriptor);
                    String _result = this.getVersion();
                    reply.writeNoException();
                    // writeString encodes a null String distinctly, so Proxy.getVersion reads null
                    // back as null.
                    reply.writeString(_result);
                    return true;
                }

                case TRANSACTION_registerConnectCallback: {
                    data.enforceInterface(descriptor);
                    // Same layout as addStateCallback, except that the binder is turned into a
                    // ConnectionCallback through that type's Stub.asInterface.
                    ConnectionCallback arg0 = ConnectionCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerConnectCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_registerErrorCallback: {
                    data.enforceInterface(descriptor);
                    // The argument is a RemoteTrafficListener, turned back from its binder through
                    // RemoteTrafficListener.Stub.asInterface.
                    RemoteTrafficListener arg0 = RemoteTrafficListener.Stub.asInterface(data.readStrongBinder());
                    this.registerErrorCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_subscribe: {
                    data.enforceInterface(descriptor);
                    // reason first, then the callback binder. A null callback is sent as a null
                    // binder.
                    String arg0 = data.readString();
                    ConnectionCallback arg1 = ConnectionCallback.Stub.asInterface(data.readStrongBinder());
                    this.subscribe(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_registerConfigCallback: {
                    data.enforceInterface(descriptor);
                    // The config callback binder is turned back into a RemoteVpnDataCallback
                    // before it is handed on.
                    RemoteVpnDataCallback arg0 = RemoteVpnDataCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerConfigCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterErrorCallback: {
                    data.enforceInterface(descriptor);
                    // Mirrors registerErrorCallback, using the same listener type and binder
                    // conversion.
                    RemoteTrafficListener arg0 = RemoteTrafficListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterErrorCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getPriority: {
                    data.enforceInterface(descriptor);
                    String arg0 = data.readString();
                    // A key String goes in and a plain int comes out. There is no presence flag,
                    // so the int is always present in the reply.
                    int _result = this.getPriority(arg0);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_setReconnectConfig: {
                    data.enforceInterface(descriptor);
                    ReconnectPolicy2 arg0;
                    // A null policy arrives as flag 0 and is passed on as null; what null means is
                    // left to the implementation.
                    if ((0 != data.readInt())) {
                        arg0 = ReconnectPolicy2.CREATOR.createFromParcel(data);
                    } else {
                        arg0 = null;
                    }
                    this.setReconnectConfig(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterStateCallback: {
                    data.enforceInterface(descriptor);
                    // Mirrors addStateCallback with the same binder conversion.
                    RemoteVpnStateListener arg0 = RemoteVpnStateListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterStateCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterConfigCallback: {
                    data.enforceInterface(descriptor);
                    // Mirrors registerConfigCallback.
                    RemoteVpnDataCallback arg0 = RemoteVpnDataCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterConfigCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getStats: {
                    data.enforceInterface(descriptor);
                    ConnectionStatus _result = this.getStats();
                    reply.writeNoException();
                    // Same flag-then-object layout as the other Parcelable results;
                    // ConnectionStatus.CREATOR on the client side rebuilds the status.
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case TRANSACTION_stop: {
                    data.enforceInterface(descriptor);
                    // Token only; the reply is the no-exception marker alone.
                    this.stop();
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_getState2: {
                    data.enforceInterface(descriptor);
                    int _result = this.getState2();
                    reply.writeNoException();
                    // Plain int result with no presence flag.
                    reply.writeInt(_result);
                    return true;
                }

                case TRANSACTION_sendMessage: {
                    data.enforceInterface(descriptor);
                    // name first, then data; either String may be null.
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    this.sendMessage(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_sendEvent: {
                    data.enforceInterface(descriptor);
                    // The command int is read before the Bundle flag, as Proxy.sendEvent writes
                    // them. Reading the flag first would take the command value for the flag.
                    int arg0 = data.readInt();
                    Bundle arg1;
                    if ((0 != data.readInt())) {
                        arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        arg1 = null;
                    }
                    this.sendEvent(arg0, arg1);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_registerServiceCallback: {
                    data.enforceInterface(descriptor);
                    // Same binder conversion as removeServiceCallback, into a
                    // RemoteServerMessageListener.
                    RemoteServerMessageListener arg0 = RemoteServerMessageListener.Stub.asInterface(data.readStrongBinder());
                    this.registerServiceCallback(arg0);
                    reply.writeNoException();
                    return true;
                }

                default:
                    // Codes not handled by this switch go to Binder.onTransact, which serves the
                    // framework's own codes and returns false for unknown ones.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements VpnControlService {
            /**
             * The binder passed to asInterface. asBinder returns it unchanged, so passing this
             * Proxy into another call sends the original binder, not a new wrapper.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean protect(ParcelFileDescriptor socket) throws RemoteException {
                // Parcels come from a pool and must be recycled once each. The finally block does
                // this even when transact throws RemoteException, for instance DeadObjectException
                // after the service process has died.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token must be written first, because the Stub's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (socket != null) {
                        _data.writeInt(1);
                        // Written with flags 0 rather than PARCELABLE_WRITE_RETURN_VALUE, so
                        // writing does not close socket; the caller keeps its descriptor.
                        socket.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_protect, _data, _reply, 0);
                    // readException rethrows an exception the service side wrote into the reply.
                    // The result int is read only after it returns normally.
                    _reply.readException();
                    // Any non-zero int counts as true, matching the 1 or 0 the Stub writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // The result was copied out inside try because the reply Parcel has been recycled
                // by the time this line runs.
                return _result;
            }

            @Override
            public Statistics getSettings() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Statistics _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSettings, _data, _reply, 0);
                    _reply.readException();
                    // Flag 0 means the service returned null. Otherwise Statistics.CREATOR
                    // rebuilds a new object in this process from the bytes that follow.
                    if ((0 != _reply.readInt())) {
                        _result = Statistics.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public VpnState getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                VpnState _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getState, _data, _reply, 0);
                    _reply.readException();
                    if ((0 != _reply.readInt())) {
                        // The VpnState built here is a new object in the client process, separate
                        // from the service's instance.
                        _result = VpnState.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Credentials getCredentials() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Credentials _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getCredentials, _data, _reply, 0);
                    _reply.readException();
                    // Same pattern as getSettings; a 0 flag yields null Credentials.
                    if ((0 != _reply.readInt())) {
                        _result = Credentials.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void addStateCallback(RemoteVpnStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Otherwise the listener's own
                    // binder is sent, so the service can call back into this process.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_addStateCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Nothing besides the token is sent. readException still runs, so an exception
                    // from disconnect on the service side surfaces here.
                    remote.transact(Stub.TRANSACTION_disconnect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeServiceCallback(RemoteServerMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener goes out as its binder, just as registerServiceCallback sends
                    // it.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_removeServiceCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only; pause has finished on the service side once readException
                    // returns.
                    remote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long getUptime() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getUptime, _data, _reply, 0);
                    _reply.readException();
                    // Read as a long, mirroring the Stub's writeLong.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void connect(String virtualLocation,
                                String reason,
                                Bundle extras,
                                ConnectionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Write order: location, reason, Bundle flag with Bundle, callback binder.
                    // This is the order TRANSACTION_connect reads, so any change here needs the
                    // same change in onTransact.
                    _data.writeString(virtualLocation);
                    _data.writeString(reason);
                    if (extras != null) {
                        _data.writeInt(1);
                        // The Bundle is written with flags 0, as an argument rather than a return
                        // value.
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only, like disconnect and pause.
                    remote.transact(Stub.TRANSACTION_reset, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectWithCredentials(String virtualLocation,
                                               String reason,
                                               AppPolicy appPolicy,
                                               Bundle extras,
                                               ConnectionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(virtualLocation);
                    _data.writeString(reason);
                    // Each nullable Parcelable gets its own flag. With appPolicy null and extras
                    // set, the Parcel holds 0, then 1 followed by the Bundle.
                    if (appPolicy != null) {
                        _data.writeInt(1);
                        appPolicy.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The callback binder is written last, after both flags, where the Stub
                    // expects it.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_connectWithCredentials, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getVersion, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service returned a null String.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void registerConnectCallback(ConnectionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback as its binder, or null when callback is null.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_registerConnectCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerErrorCallback(RemoteTrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The listener is sent as its binder; registerErrorCallback and
                    // unregisterErrorCallback use the same layout.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_registerErrorCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void subscribe(String reason,
                                  ConnectionCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // reason first, then the callback binder or null; the Stub reads them in this
                    // order.
                    _data.writeString(reason);
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_subscribe, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerConfigCallback(RemoteVpnDataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The callback's binder is sent so the service can later deliver data into
                    // this process.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_registerConfigCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterErrorCallback(RemoteTrafficListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as registerErrorCallback.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_unregisterErrorCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getPriority(String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The key is the only argument. The reply holds the exception marker followed
                    // by the int.
                    _data.writeString(key);
                    remote.transact(Stub.TRANSACTION_getPriority, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setReconnectConfig(ReconnectPolicy2 policy) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null policy sends just the 0 flag, and the Stub then passes null.
                    if (policy != null) {
                        _data.writeInt(1);
                        policy.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_setReconnectConfig, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterStateCallback(RemoteVpnStateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as addStateCallback.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_unregisterStateCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterConfigCallback(RemoteVpnDataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as registerConfigCallback.
                    _data.writeStrongBinder(((callback != null)) ? (callback.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_unregisterConfigCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public ConnectionStatus getStats() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ConnectionStatus _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getStats, _data, _reply, 0);
                    _reply.readException();
                    // A 0 flag yields null; otherwise ConnectionStatus.CREATOR reads the following
                    // bytes.
                    if ((0 != _reply.readInt())) {
                        _result = ConnectionStatus.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Token only; once readException returns, stop has returned on the service
                    // side.
                    remote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getState2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getState2, _data, _reply, 0);
                    _reply.readException();
                    // Plain int with no presence flag.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void sendMessage(String name, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // name then data, read back in the same order by TRANSACTION_sendMessage.
                    _data.writeString(name);
                    _data.writeString(data);
                    remote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendEvent(int command, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // command is written before the Bundle flag; TRANSACTION_sendEvent reads them
                    // in this order.
                    _data.writeInt(command);
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_sendEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerServiceCallback(RemoteServerMessageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as removeServiceCallback, under the registration code.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    remote.transact(Stub.TRANSACTION_registerServiceCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Protects the socket from the VPN; the descriptor is handed over as a ParcelFileDescriptor.
     */
    boolean protect(ParcelFileDescriptor socket) throws RemoteException;

    /**
     * Current traffic counters.
     */
    Statistics getSettings() throws RemoteException;

    /**
     * The service's current state.
     */
    VpnState getState() throws RemoteException;

    /**
     * Credentials of the current session, or null before any were fetched.
     */
    Credentials getCredentials() throws RemoteException;

    /**
     * Registers listener for state changes and session errors; it gets the current state at once.
     */
    void addStateCallback(RemoteVpnStateListener listener) throws RemoteException;

    /**
     * Stops the VPN, as a stop from the system side.
     */
    void disconnect() throws RemoteException;

    /**
     * Unregisters a listener added with registerServiceCallback.
     */
    void removeServiceCallback(RemoteServerMessageListener listener) throws RemoteException;

    /**
     * Stops the VPN because of the network.
     */
    void pause() throws RemoteException;

    /**
     * Received and sent bytes of the current session together.
     */
    long getUptime() throws RemoteException;

    /**
     * Applies new start arguments to the connected session; the outcome reaches callback.
     */
    void connect(String virtualLocation,
                 String reason,
                 Bundle extras,
                 ConnectionCallback callback) throws RemoteException;

    /**
     * Starts the VPN again from the stored start arguments, for always-on VPN.
     */
    void reset() throws RemoteException;

    /**
     * Starts the VPN; the outcome reaches callback.
     */
    void connectWithCredentials(String virtualLocation,
                                String reason,
                                AppPolicy appPolicy,
                                Bundle extras,
                                ConnectionCallback callback) throws RemoteException;

    /**
     * The session id reported by the transport.
     */
    String getVersion() throws RemoteException;

    /**
     * The callback learns the outcome of every later start.
     */
    void registerConnectCallback(ConnectionCallback callback) throws RemoteException;

    /**
     * Registers listener for traffic updates; it gets the current counters at once.
     */
    void registerErrorCallback(RemoteTrafficListener listener) throws RemoteException;

    /**
     * Stops the VPN for reason; the outcome reaches callback, which may be null.
     */
    void subscribe(String reason, ConnectionCallback callback) throws RemoteException;

    /**
     * Registers callback for the Parcelables the transport sends, each under the key "arg".
     */
    void registerConfigCallback(RemoteVpnDataCallback callback) throws RemoteException;

    /**
     * Unregisters a listener added with registerErrorCallback.
     */
    void unregisterErrorCallback(RemoteTrafficListener listener) throws RemoteException;

    /**
     * A numeric setting of the transport.
     */
    int getPriority(String key) throws RemoteException;

    /**
     * Sets the keep-alive notification shown while a session runs.
     */
    void setReconnectConfig(ReconnectPolicy2 policy) throws RemoteException;

    /**
     * Unregisters a listener added with addStateCallback.
     */
    void unregisterStateCallback(RemoteVpnStateListener listener) throws RemoteException;

    /**
     * Unregisters a callback added with registerConfigCallback.
     */
    void unregisterConfigCallback(RemoteVpnDataCallback callback) throws RemoteException;

    /**
     * The transport's connection status.
     */
    ConnectionStatus getStats() throws RemoteException;

    /**
     * Stops the VPN.
     */
    void stop() throws RemoteException;

    /**
     * The process id of the transport's engine.
     */
    int getState2() throws RemoteException;

    /**
     * Hands a named event to the transport.
     */
    void sendMessage(String name, String data) throws RemoteException;

    /**
     * Hands a command to the transport.
     */
    void sendEvent(int command, Bundle extras) throws RemoteException;

    /**
     * Registers listener for the messages the server sends inside the tunnel.
     */
    void registerServiceCallback(RemoteServerMessageListener listener) throws RemoteException;

    /**
     * Both processes must use the same value, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.anchorfree.vpnsdk.vpnservice.IVpnControlService";

    /**
     * Codes start at FIRST_CALL_TRANSACTION, which is 1: protect is 1 + 0 = 1, getUptime is 1 + 8
     * = 9, and registerServiceCallback, at offset 27, is 28. Both processes must number codes the
     * same way. Renumbering or inserting a code in one build only sends calls from the other build
     * to the wrong case or to default.
     */
    int TRANSACTION_protect = (IBinder.FIRST_CALL_TRANSACTION + 0);
    int TRANSACTION_getSettings = (IBinder.FIRST_CALL_TRANSACTION + 1);
    int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 2);
    int TRANSACTION_getCredentials = (IBinder.FIRST_CALL_TRANSACTION + 3);
    int TRANSACTION_addStateCallback = (IBinder.FIRST_CALL_TRANSACTION + 4);
    int TRANSACTION_disconnect = (IBinder.FIRST_CALL_TRANSACTION + 5);
    int TRANSACTION_removeServiceCallback = (IBinder.FIRST_CALL_TRANSACTION + 6);
    int TRANSACTION_pause = (IBinder.FIRST_CALL_TRANSACTION + 7);
    int TRANSACTION_getUptime = (IBinder.FIRST_CALL_TRANSACTION + 8);
    int TRANSACTION_connect = (IBinder.FIRST_CALL_TRANSACTION + 9);
    int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 10);
    int TRANSACTION_connectWithCredentials = (IBinder.FIRST_CALL_TRANSACTION + 11);
    int TRANSACTION_getVersion = (IBinder.FIRST_CALL_TRANSACTION + 12);
    int TRANSACTION_registerConnectCallback = (IBinder.FIRST_CALL_TRANSACTION + 13);
    int TRANSACTION_registerErrorCallback = (IBinder.FIRST_CALL_TRANSACTION + 14);
    int TRANSACTION_subscribe = (IBinder.FIRST_CALL_TRANSACTION + 15);
    int TRANSACTION_registerConfigCallback = (IBinder.FIRST_CALL_TRANSACTION + 16);
    int TRANSACTION_unregisterErrorCallback = (IBinder.FIRST_CALL_TRANSACTION + 17);
    int TRANSACTION_getPriority = (IBinder.FIRST_CALL_TRANSACTION + 18);
    int TRANSACTION_setReconnectConfig = (IBinder.FIRST_CALL_TRANSACTION + 19);
    int TRANSACTION_unregisterStateCallback = (IBinder.FIRST_CALL_TRANSACTION + 20);
    int TRANSACTION_unregisterConfigCallback = (IBinder.FIRST_CALL_TRANSACTION + 21);
    int TRANSACTION_getStats = (IBinder.FIRST_CALL_TRANSACTION + 22);
    int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 23);
    int TRANSACTION_getState2 = (IBinder.FIRST_CALL_TRANSACTION + 24);
    int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 25);
    int TRANSACTION_sendEvent = (IBinder.FIRST_CALL_TRANSACTION + 26);
    /**
     * Highest offset in use; a new operation would take offset 28, so the existing codes keep
     * their values.
     */
    int TRANSACTION_registerServiceCallback = (IBinder.FIRST_CALL_TRANSACTION + 27);
}
