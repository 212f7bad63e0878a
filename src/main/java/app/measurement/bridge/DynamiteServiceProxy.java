/*
 * Forms the client half of the measurement service IPC. Each method starts its request with
 * RemoteProxy.createRequestParcel, which writes the interface token. It then sends the request
 * through transactAndRead, which recycles both parcels and rethrows any exception the service
 * reports. The order of the writes and the numeric code in each method make up the contract with
 * the remote reader, so changing either on one side alone breaks that call. No method returns
 * data: transactAndRead reads only an exception from the reply, so any answer has to come back
 * through a BundleReceiver argument.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapper;
import app.ipc.binder.ParcelUtils;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

// Proxy for the IAppMeasurementDynamiteService interface: each call writes its
// arguments into a parcel and transacts the matching method code on the remote binder.
public final class DynamiteServiceProxy extends RemoteProxy implements MeasurementServiceApi {
    /**
     * Package-private constructor; the descriptor becomes the interface token at the head of every
     * request, so it must match what the receiving stub expects.
     */
    DynamiteServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
    }

    @Override
    public final void setDefaultEventParameters(Bundle params, long timeNanos) throws RemoteException {
        // Code 8 writes the bundle before the time value; the reader consumes a parcel in write
        // order, so these lines must keep their order.
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeParcelable(parcel, params);
        parcel.writeLong(timeNanos);
        transactAndRead(8, parcel);
    }

    @Override
    public final void setCurrentScreen(ObjectWrapper screenName, String screenClass, String name, long elementId) throws RemoteException {
        // Code 15 writes the wrapper first, then the two strings and the long, in parameter order.
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, screenName);
        parcel.writeString(screenClass);
        parcel.writeString(name);
        parcel.writeLong(elementId);
        transactAndRead(15, parcel);
    }

    @Override
    public final void beginAdUnitExposure(String origin, long timestamp) throws RemoteException {
        // Code 23; a null origin is allowed, since Parcel.writeString accepts null.
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeLong(timestamp);
        transactAndRead(23, parcel);
    }

    @Override
    public final void onActivityDestroyed(ObjectWrapper activityObject, long timestamp) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        parcel.writeLong(timestamp);
        transactAndRead(30, parcel);
    }

    @Override
    public final void registerEventListener(BundleReceiver listener) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, listener);
        transactAndRead(17, parcel);
    }

    /**
     * Code 2. The two booleans go through ParcelUtils, so they must keep that encoding to match
     * the reader.
     */
    @Override
    public final void logEvent(String origin, String name, Bundle params, boolean err, boolean addDebugParameters, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeParcelable(parcel, params);
        ParcelUtils.writeBoolean(parcel, err);
        ParcelUtils.writeBoolean(parcel, addDebugParameters);
        parcel.writeLong(timeNanos);
        transactAndRead(2, parcel);
    }

    @Override
    public final void getAppInstanceId(BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(19, parcel);
    }

    @Override
    public final void getGmpAppId(BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(21, parcel);
    }

    @Override
    public final void onActivityResumed(ObjectWrapper activityObject, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        parcel.writeLong(timeNanos);
        transactAndRead(26, parcel);
    }

    @Override
    public final void setUserProperty(String origin, String name, ObjectWrapper value, boolean flag, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeInterface(parcel, value);
        ParcelUtils.writeBoolean(parcel, flag);
        parcel.writeLong(timeNanos);
        transactAndRead(4, parcel);
    }

    @Override
    public final void setConditionalUserProperty(ObjectWrapper context, MeasurementEventParcel eventParcel, long timestamp) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, context);
        ParcelUtils.writeParcelable(parcel, eventParcel);
        parcel.writeLong(timestamp);
        transactAndRead(1, parcel);
    }

    @Override
    public final void getCurrentScreenName(BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(16, parcel);
    }

    @Override
    public final void getSessionId(BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(22, parcel);
    }

    @Override
    public final void initialize(int value, String text, ObjectWrapper context, ObjectWrapper extra, ObjectWrapper resources) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeInt(value);
        parcel.writeString(text);
        ParcelUtils.writeInterface(parcel, context);
        ParcelUtils.writeInterface(parcel, extra);
        ParcelUtils.writeInterface(parcel, resources);
        transactAndRead(33, parcel);
    }

    @Override
    public final void clearConditionalUserProperty(String origin, String name, Bundle params) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeParcelable(parcel, params);
        transactAndRead(9, parcel);
    }

    @Override
    public final void getConditionalUserProperties(String origin, String name, BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(10, parcel);
    }

    @Override
    public final void registerBundleReceiver(Bundle params, BundleReceiver receiver, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeParcelable(parcel, params);
        ParcelUtils.writeInterface(parcel, receiver);
        parcel.writeLong(timeNanos);
        transactAndRead(32, parcel);
    }

    @Override
    public final void setConsentBundle(Bundle bundle, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeLong(timeNanos);
        transactAndRead(44, parcel);
    }

    @Override
    public final void onActivitySaveInstanceState(ObjectWrapper activityObject, Bundle bundle, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        ParcelUtils.writeParcelable(parcel, bundle);
        parcel.writeLong(timeNanos);
        transactAndRead(27, parcel);
    }

    @Override
    public final void onActivityStopped(ObjectWrapper activityObject, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        parcel.writeLong(timeNanos);
        transactAndRead(25, parcel);
    }

    @Override
    public final void setUserId(String userId, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(userId);
        parcel.writeLong(timeNanos);
        transactAndRead(24, parcel);
    }

    @Override
    public final void onActivityPaused(ObjectWrapper activityObject, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        parcel.writeLong(timeNanos);
        transactAndRead(29, parcel);
    }

    @Override
    public final void getMaxUserProperties(String origin, BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(6, parcel);
    }

    @Override
    public final void getUserProperties(String origin, String name, boolean flag, BundleReceiver receiver) throws RemoteException {
        Parcel parcel = createRequestParcel();
        parcel.writeString(origin);
        parcel.writeString(name);
        ParcelUtils.writeBoolean(parcel, flag);
        ParcelUtils.writeInterface(parcel, receiver);
        transactAndRead(5, parcel);
    }

    @Override
    public final void onActivityStarted(ObjectWrapper activityObject, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        parcel.writeLong(timeNanos);
        transactAndRead(28, parcel);
    }

    @Override
    public final void onActivityCreated(ObjectWrapper activityObject, BundleReceiver receiver, long timeNanos) throws RemoteException {
        Parcel parcel = createRequestParcel();
        ParcelUtils.writeInterface(parcel, activityObject);
        ParcelUtils.writeInterface(parcel, receiver);
        parcel.writeLong(timeNanos);
        transactAndRead(31, parcel);
    }
}
