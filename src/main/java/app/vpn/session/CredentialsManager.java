/*
 * Gets VPN credentials from the app's CredentialsContentProvider through ContentResolver.call,
 * selecting each operation by a method string. fetchCredentials makes the blocking call on a
 * background executor. It turns the reply into a Credentials object with added tracking fields, or
 * rethrows the exception the provider serialized. requestCredentials turns the callback-based
 * CredentialsCallback into a bolts Task that the caller's token can cancel. That callback is a
 * DefaultCaptivePortalChecker unless setCaptivePortalChecker replaces it.
 */
package app.vpn.session;

import app.vpn.core.callbacks.CompletionCallback;
import vpn.sdk.service.errors.ErrorFactory;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.errors.WrapperException;
import app.vpn.connection.ConnectionAttemptId;
import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsCallback;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsContentProvider;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;
import com.anchorfree.vpnsdk.vpnservice.credentials.DefaultCaptivePortalChecker;

public class CredentialsManager {

    private final Context context;
    private final SocketProtector probe;
    /**
     * Not final: setCaptivePortalChecker can swap it, and requestCredentials reads it at call
     * time.
     */
    private CredentialsCallback captivePortalChecker = new DefaultCaptivePortalChecker();

    public CredentialsManager(Context context, SocketProtector probe) {
        this.context = context;
        this.probe = probe;
    }

    public void cancelCredentials() {
        // Sends only the "cancel_credentials" method with empty extras, and ignores any reply.
        Uri uri = CredentialsContentProvider.getContentUri(context);
        context.getContentResolver().call(uri, "cancel_credentials", null, Bundle.EMPTY);
    }


    public Task<Void> requestCredentials(Bundle startSessionArgs, CancellationToken cancellationToken) {

        TaskCompletionSource<Void> resultSubject = new TaskCompletionSource<>();
        // The trySet methods let whichever of cancellation, error or completion comes first decide
        // the result; later outcomes are ignored without throwing.
        cancellationToken.register(resultSubject::trySetCancelled);
        try {
            captivePortalChecker.onCredentialsReceived(context, probe, new CompletionCallback() {
                @Override
                public void onError(ErrorWrapper wrappedException) {
                    resultSubject.trySetError(wrappedException);
                }

                @Override
                public void complete() {
                    resultSubject.trySetResult(null);
                }
            }, startSessionArgs);
        } catch (Throwable e) {
            return Task.forResult(null);
        }
        return resultSubject.getTask();
    }

    public Task<Credentials> fetchCredentials(Context context,
                                              String virtualLocation,
                                              String reason,
                                              ConnectionAttemptId retryInfo,
                                              AppPolicy appPolicy,
                                              Bundle extra,
                                              boolean preload,
                                              CancellationToken cancellationToken) {
        // Runs on Task.BACKGROUND_EXECUTOR because each provider call blocks until the provider answers.
        return Task.call(() -> {
            // Copies the caller's extra so the added keys do not change it.
            Bundle arguments = new Bundle(extra);
            arguments.putString("virtualLocation", virtualLocation);
            arguments.putParcelable("connectionAttemptId", retryInfo);

            Uri uri = CredentialsContentProvider.getContentUri(context);
            // preload true selects "get_credentials"; false selects "load_credentials".
            String method = preload ? "get_credentials" : "load_credentials";
            Bundle bundle = context.getContentResolver().call(uri, method, null, arguments);
            // A null reply from the provider fails the task with ErrorFactory.noResponse().
            if (bundle == null) {
                throw ErrorFactory.noResponse();
            }

            // The class loader must be set before getParcelable, or the SDK's parcelable classes
            // may fail to unparcel from the reply.
            bundle.setClassLoader(AFVpnService.class.getClassLoader());
            CredentialsResponse credentialsResponse = bundle.getParcelable("response");
            if (credentialsResponse != null) {

                Credentials credentials = new Credentials(appPolicy,
                        credentialsResponse.vpnParams,
                        credentialsResponse.config,
                        credentialsResponse.connectionTimeout,
                        credentialsResponse.customParams,
                        retryInfo,
                        credentialsResponse.trackingData,
                        credentialsResponse.pkiCert);
                // Adds tracking data to the response. An empty virtual location is recorded as
                // "OPT": "" gives vl_code "OPT", while "us" gives vl_code "us".
                credentials.trackingData.putString("reason", reason);
                if (!virtualLocation.isEmpty()) {
                    credentials.trackingData.putString("vl_code", virtualLocation);
                } else {
                    credentials.trackingData.putString("vl_code", "OPT");
                }

                // A parent_caid supplied by the provider is kept. Otherwise the value from extra
                // is copied, and that value is null if extra lacks the key.
                if (!credentials.trackingData.containsKey("parent_caid")) {
                    credentials.trackingData.putString("parent_caid", extra.getString("parent_caid"));
                }
                return credentials;
            } else {
                // Error path: the provider's serialized exception becomes the task error. A
                // missing exception becomes ErrorFactory.unknown(); an ErrorWrapper is thrown as
                // is, and any other Throwable is wrapped in a WrapperException.
                Throwable throwable = (Throwable) bundle.getSerializable("exception");
                if (throwable == null) {
                    throwable = ErrorFactory.unknown();
                }
                if (throwable instanceof ErrorWrapper) {
                    throw (ErrorWrapper) throwable;
                } else {
                    throw new WrapperException(throwable);
                }
            }
        }, Task.BACKGROUND_EXECUTOR, cancellationToken);
    }

    public void setCaptivePortalChecker(CredentialsCallback captivePortalChecker) {
        this.captivePortalChecker = captivePortalChecker;
    }

    /**
     * Sends "preload_credentials" with the location and returns the given task unchanged; the
     * provider's reply is not read.
     */
    public Task<Credentials> preloadCredentials(Task<Credentials> credentialsTask,
                                                String virtualLocation,
                                                Bundle extra) {
        Bundle arguments = new Bundle(extra);
        arguments.putString("virtualLocation", virtualLocation);
        Uri uri = CredentialsContentProvider.getContentUri(context);
        context.getContentResolver().call(uri, "preload_credentials", null, arguments);
        return credentialsTask;
    }
}
