/* Stand-in for Play services' BaseGmsClient: binds the service broker through the supervisor and reports progress to its callbacks. */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

public abstract class BaseGmsClient<T extends IInterface> {
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final int MSG_DISCONNECTED = 6;
    private static final int MSG_CALLBACK = 7;

    /** mLock: guards the broker */
    public final Object OooOOO = new Object();
    /** mServiceBroker */
    IGmsServiceBroker OooOOOO_2;
    /** mHandler */
    final Handler OooOO0o;
    /** mConnectionProgressReportCallbacks */
    protected OooO0OO_2 OooOOOo;

    private final Context context;
    private final GmsClientSupervisor supervisor;
    private final int clientFeature;
    private final OooO00o_2 connectionCallbacks;
    private final OooO0O0_3 failedListener;
    private final String realClientPackageName;
    private final Object stateLock = new Object();
    private int state = 1;
    private T service;
    private GmsServiceConnection connection;
    private int connectionId;

    protected BaseGmsClient(Context context, Looper looper, GmsClientSupervisor supervisor, com.google.android.gms.common.GoogleApiAvailabilityLight availability,
            int clientFeature, OooO00o_2 connectionCallbacks, OooO0O0_3 failedListener, String realClientPackageName) {
        this.context = Preconditions.checkNotNull(context, "Context must not be null");
        this.supervisor = Preconditions.checkNotNull(supervisor, "Supervisor must not be null");
        Preconditions.checkNotNull(availability, "API availability must not be null");
        this.OooOO0o = new CallbackHandler(Preconditions.checkNotNull(looper, "Looper must not be null"));
        this.clientFeature = clientFeature;
        this.connectionCallbacks = connectionCallbacks;
        this.failedListener = failedListener;
        this.realClientPackageName = realClientPackageName;
    }

    /** getServiceDescriptor */
    protected abstract String OooO0Oo();

    /** createServiceInterface */
    protected abstract T OooO0o0(IBinder binder);

    /** getStartServiceAction */
    protected abstract String OooO0oO();

    /** enableLocalFallback */
    protected boolean OooO() {
        return false;
    }

    /** getScopes */
    protected Set<Scope> OooOO0o() {
        return Collections.emptySet();
    }

    public Account getAccount() {
        return null;
    }

    public int getMinApkVersion() {
        return com.google.android.gms.common.GoogleApiAvailabilityLight.OooO00o;
    }

    public boolean requiresSignIn() {
        return false;
    }

    public boolean requiresGooglePlayServices() {
        return true;
    }

    /** onConnectionFailed */
    protected void OooOOOo(ConnectionResult result) {
        if (failedListener != null) {
            failedListener.OoooO(result);
        }
    }

    /**
     * The callbacks are kept, but this stub never calls them, unlike Play services, which reports
     * each binding result, success or failure, through these progress callbacks.
     */
    public void connect(OooO0OO_2 callbacks) {
        this.OooOOOo = Preconditions.checkNotNull(callbacks, "Connection progress callbacks cannot be null.");
        setState(2, null);
    }

    public void disconnect() {
        setState(1, null);
    }

    public boolean isConnected() {
        synchronized (stateLock) {
            return state == 4;
        }
    }

    public boolean isConnecting() {
        synchronized (stateLock) {
            return state == 2 || state == 3;
        }
    }

    /** No hint unless a subclass gives one. */
    public Bundle getConnectionHint() {
        return null;
    }

    public IBinder getServiceBrokerBinder() {
        synchronized (OooOOO) {
            return OooOOOO_2 == null ? null : OooOOOO_2.asBinder();
        }
    }

    public void dump(String prefix, java.io.FileDescriptor fd, java.io.PrintWriter writer, String[] args) {
        synchronized (stateLock) {
            writer.append(prefix).append("mConnectState=").print(state);
            writer.append(" mService=").println(service);
        }
    }

    /** Asks the broker for the service; the answer arrives through the callbacks. */
    public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
        GetServiceRequest request = new GetServiceRequest(clientFeature, null);
        request.OooO0o = realClientPackageName != null ? realClientPackageName : context.getPackageName();
        if (scopes != null) {
            request.OooO0oo = scopes.toArray(new Scope[0]);
        }
        request.OooOO0_3 = getAccount();
        if (accountAccessor != null) {
            request.OooO0oO = accountAccessor.asBinder();
        }
        try {
            synchronized (OooOOO) {
                if (OooOOOO_2 == null) {
                    Log.w("GmsClient", "mServiceBroker is null, client disconnected");
                    return;
                }
                OooOOOO_2.o00000oO(new GmsCallbacks(this, connectionId), request);
            }
        } catch (RemoteException | RuntimeException e) {
            Log.w("GmsClient", "getService failed", e);
            // A failed broker call is reported here as a suspension with cause 1, unlike Play
            // services, which fails the binding with code 8 in this case.
            OooOO0o.sendMessage(OooOO0o.obtainMessage(MSG_DISCONNECTED, connectionId, 1));
        }
    }

    /** onPostServiceBindingHandler: reports the binding result on the handler's thread. */
    protected final void OooOo0(int resultCode, Bundle extras, int id) {
        // The extras and binder are not passed on, unlike Play services, which hands both to the
        // post-init callback along with the result code.
        OooOO0o.sendMessage(OooOO0o.obtainMessage(MSG_CALLBACK, id, -1, new o000O0o(this, resultCode, null)));
    }

    /** The service is unavailable: reported as a failed binding with the given code. */
    static void access$2500(BaseGmsClient<?> client, int code) {
        client.OooOO0o.sendMessage(client.OooOO0o.obtainMessage(MSG_CALLBACK, client.connectionId, -1, new o000O0o(client, code, null)));
    }

    /** Whether the client is still connecting. */
    static boolean access$2700(BaseGmsClient<?> client) {
        return client.isConnecting();
    }

    static <S extends IInterface> void access$3100(BaseGmsClient<S> client, int state, S service) {
        client.setState(state, service);
    }

    private void setState(int newState, T newService) {
        synchronized (stateLock) {
            state = newState;
            service = newService;
            if (newState == 2) {
                unbind();
                connectionId++;
                connection = new GmsServiceConnection(this, connectionId);
                if (!supervisor.OooO0Oo(serviceKey(), connection, callerName())) {
                    Log.w("GmsClient", "unable to connect to service: " + OooO0oO() + " on " + GMS_PACKAGE);
                    access$2500(this, 16);
                }
            } else if (newState == 1) {
                unbind();
            }
        }
    }

    /** The supervisor's key for this client's service. */
    private ConnectionKey serviceKey() {
        return new ConnectionKey(GMS_PACKAGE, OooO0oO(), GmsClientSupervisor.OooO00o(), false);
    }

    /** The caller name handed to the supervisor: the real client package, else the context class. */
    private String callerName() {
        return realClientPackageName != null ? realClientPackageName : context.getClass().getName();
    }

    private void unbind() {
        if (connection != null) {
            supervisor.OooO0o0(serviceKey(), connection, callerName());
            connection = null;
        }
        synchronized (OooOOO) {
            OooOOOO_2 = null;
        }
    }

    /** The service's answer to getRemoteService. */
    private void onPostInit(int statusCode, IBinder binder, Bundle extras) {
        if (statusCode == 0 && binder != null) {
            // The service interface is made without checking the binder's descriptor against
            // OooO0Oo, and state 4 is set from any state, unlike Play services, which fails on a
            // descriptor mismatch and connects only from state 2 or 3.
            T remote = OooO0o0(binder);
            setState(4, remote);
            if (connectionCallbacks != null) {
                connectionCallbacks.OooOo0o(extras);
            }
            return;
        }
        setState(1, null);
        PendingIntent resolution = extras != null ? (PendingIntent) extras.getParcelable("pendingIntent") : null;
        OooOOOo(new ConnectionResult(statusCode == 0 ? 8 : statusCode, resolution));
    }

    private final class CallbackHandler extends Handler {
        CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 != connectionId) {
                return;
            }
            if (msg.what == MSG_DISCONNECTED) {
                setState(1, null);
                if (connectionCallbacks != null) {
                    connectionCallbacks.OooOOo(msg.arg2);
                }
            } else if (msg.obj instanceof CallbackProxy) {
                ((CallbackProxy<?>) msg.obj).OooO0OO();
            } else if (msg.obj instanceof Runnable) {
                ((Runnable) msg.obj).run();
            }
        }
    }

    /** IGmsCallbacks for one connection. */
    private static final class GmsCallbacks extends GmsCallbacksStub {
        private BaseGmsClient<?> client;
        private final int id;

        GmsCallbacks(BaseGmsClient<?> client, int id) {
            this.client = client;
            this.id = id;
        }

        @Override
        public void o000oo00(int statusCode, IBinder binder, Bundle bundle) {
            final BaseGmsClient<?> target = client;
            client = null;
            if (target != null) {
                target.OooOO0o.sendMessage(target.OooOO0o.obtainMessage(MSG_CALLBACK, id, -1,
                        (Runnable) () -> target.onPostInit(statusCode, binder, bundle)));
            }
        }

        @Override
        public void o0000oOo(int statusCode, Bundle bundle) {
            Log.wtf("GmsClient", "received deprecated onAccountValidationComplete callback, ignoring", new Exception());
        }

        @Override
        public void o00O0o(int statusCode, IBinder binder, ConnectionInfo info) {
            o000oo00(statusCode, binder, info == null ? null : info.OooO0OO);
        }
    }

    /** SignOutCallbacks */
    public interface OooO {
        void OooO00o();
    }

    /** BaseConnectionCallbacks */
    public interface OooO00o_2 {
        void OooOo0o(Bundle connectionHint);

        void OooOOo(int cause);
    }

    /** BaseOnConnectionFailedListener */
    public interface OooO0O0_3 {
        void OoooO(ConnectionResult result);
    }

    /** ConnectionProgressReportCallbacks */
    public interface OooO0OO_2 {
        void OooO00o(ConnectionResult result);
    }
}
