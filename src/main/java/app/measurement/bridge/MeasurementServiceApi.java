/*
 * Lists the calls a client can make on the measurement service; DynamiteServiceProxy implements
 * each one as a numbered binder transaction. Every method may throw RemoteException when the
 * transaction or the service fails. Sixteen of the 26 methods end with a long time value. All are
 * void, so methods that take a BundleReceiver return their answer through it.
 */
package app.measurement.bridge;

import app.dynamic.wrapper.ObjectWrapper;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MeasurementServiceApi extends IInterface {
    void setDefaultEventParameters(Bundle bundle, long timeNanos) throws RemoteException;
    void setCurrentScreen(ObjectWrapper activityObject, String screenName, String screenClass, long timeNanos) throws RemoteException;
    void beginAdUnitExposure(String adUnitId, long timeNanos) throws RemoteException;
    void onActivityDestroyed(ObjectWrapper activityObject, long timeNanos) throws RemoteException;
    /**
     * Takes a receiver and no time value, so results reach the listener only through
     * deliverBundle.
     */
    void registerEventListener(BundleReceiver receiver) throws RemoteException;
    void logEvent(String origin, String name, Bundle params, boolean addUserProperties, boolean addDebugParameters, long timeNanos) throws RemoteException;
    void getAppInstanceId(BundleReceiver receiver) throws RemoteException;
    void getGmpAppId(BundleReceiver receiver) throws RemoteException;
    void onActivityResumed(ObjectWrapper activityObject, long timeNanos) throws RemoteException;
    void setUserProperty(String appInstanceId, String name, ObjectWrapper value, boolean flag, long timeNanos) throws RemoteException;
    /**
     * Sent as code 1; EventUploadTask passes the parcel it builds from version numbers.
     */
    void setConditionalUserProperty(ObjectWrapper context, MeasurementEventParcel parcel, long timeNanos) throws RemoteException;
    void getCurrentScreenName(BundleReceiver receiver) throws RemoteException;
    void getSessionId(BundleReceiver receiver) throws RemoteException;
    void initialize(int value, String text, ObjectWrapper context, ObjectWrapper extra, ObjectWrapper resources) throws RemoteException;
    void clearConditionalUserProperty(String origin, String name, Bundle params) throws RemoteException;
    void getConditionalUserProperties(String origin, String name, BundleReceiver receiver) throws RemoteException;
    void registerBundleReceiver(Bundle params, BundleReceiver receiver, long timeNanos) throws RemoteException;
    void setConsentBundle(Bundle bundle, long timeNanos) throws RemoteException;
    void onActivitySaveInstanceState(ObjectWrapper activityObject, Bundle outState, long timeNanos) throws RemoteException;
    void onActivityStopped(ObjectWrapper activityObject, long timeNanos) throws RemoteException;
    void setUserId(String userId, long timeNanos) throws RemoteException;
    void onActivityPaused(ObjectWrapper activityObject, long timeNanos) throws RemoteException;
    void getMaxUserProperties(String origin, BundleReceiver receiver) throws RemoteException;
    /**
     * The boolean comes before the receiver, and the implementation writes them in that order.
     */
    void getUserProperties(String origin, String name, boolean addUserProperties, BundleReceiver receiver) throws RemoteException;
    void onActivityStarted(ObjectWrapper activityObject, long timeNanos) throws RemoteException;
    /**
     * The only lifecycle method that also takes a receiver.
     */
    void onActivityCreated(ObjectWrapper activityObject, BundleReceiver receiver, long timeNanos) throws RemoteException;
}
