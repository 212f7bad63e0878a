/*
 * Answers cross-process ContentResolver.call requests by method name and passes each one to the
 * CredentialsSource kept in a static field. setSwitcher therefore has to run before calls arrive:
 * otherwise load and get report the NullPointerException under "exception", and the other methods
 * throw it. The callback-based load is turned into a blocking call through a TaskCompletionSource.
 * That source is also kept in pendingLoad, so a separate cancel_credentials call can end the wait.
 */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import app.util.task.TaggedLogger;
import app.vpn.connection.ConnectionAttemptId;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;
import bolts.Task;
import bolts.TaskCompletionSource;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;

/**
 * Serves credentials and stored start arguments to the VPN process through
 * ContentResolver.call, from the CredentialsSource set with setSwitcher. Every call blocks until
 * its answer is ready. A result is returned under "response"; a failure of a credentials call
 * under "exception", as a Serializable.
 */
public class CredentialsContentProvider extends ContentProvider {

    private static final TaggedLogger logger = TaggedLogger.forTag("CredentialsContentProvider");

    /**
     * Static, so that setSwitcher reaches every provider without needing an instance; volatile, so
     * a value set on one thread is seen by the binder threads that run call.
     */
    private static volatile CredentialsSource switcher;

    /**
     * The load waiting for its answer; cancel_credentials fails it with a cancel error.
     */
    @Nullable
    private volatile TaskCompletionSource<CredentialsResponse> pendingLoad;

    /**
     * The authority the provider must be declared with in the manifest: the application package
     * followed by ".vpnsdk.credentials".
     */
    @NonNull
    public static String getAuthority(@NonNull Context context) {
        return context.getPackageName() + ".vpnsdk.credentials";
    }

    @NonNull
    public static Uri getContentUri(@NonNull Context context) {
        return Uri.parse("content://" + getAuthority(context));
    }

    public static void setSwitcher(@NonNull CredentialsSource credentialsSource) {
        switcher = credentialsSource;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        // A caller may pass no extras; the empty Bundle lets the handlers read missing keys as
        // null instead of dereferencing a null Bundle.
        Bundle args = extras != null ? extras : new Bundle();
        // The arguments hold the SDK's Parcelables, which need this class loader to unparcel.
        args.setClassLoader(CredentialsContentProvider.class.getClassLoader());
        logger.debug("call " + method);
        switch (method) {
            case "load_credentials":
                return loadCredentials(args);
            case "get_credentials":
                return getCredentials(args);
            case "preload_credentials":
                // Returns at once with an empty Bundle; nothing the source does with the preload
                // comes back to the caller.
                switcher.preloadCredentials(args.getString("virtualLocation"), args);
                return Bundle.EMPTY;
            case "cancel_credentials":
                cancelCredentials();
                return Bundle.EMPTY;
            case "store_start_params":
                // A missing start_params key passes null on to storeStartParams.
                VpnStartArguments startArguments = args.getParcelable("start_params");
                switcher.storeStartParams(startArguments);
                return Bundle.EMPTY;
            case "load_start_params":
                Bundle result = new Bundle();
                // No catch here: an exception from loadStartParams leaves call instead of being
                // packed under "exception".
                result.putParcelable("response", switcher.loadStartParams());
                return result;
            default:
                // An unknown method name falls through to ContentProvider.call, which returns
                // null.
                return super.call(method, arg, extras);
        }
    }

    private Bundle loadCredentials(@NonNull Bundle args) {
        TaskCompletionSource<CredentialsResponse> load = new TaskCompletionSource<>();
        // Published before switcher.load starts, so a cancel_credentials that arrives during the
        // load finds it. A newer load overwrites the field, so a cancel reaches only the latest
        // one.
        pendingLoad = load;
        try {
            String virtualLocation = args.getString("virtualLocation");
            ConnectionAttemptId attemptId = args.getParcelable("connectionAttemptId");
            switcher.load(virtualLocation, attemptId, args, new ValueCallback<CredentialsResponse>() {
                @Override
                public void onSuccess(CredentialsResponse response) {
                    // trySet is used because the result, the error and the cancel race each other;
                    // the first one wins, and later ones are ignored without throwing.
                    load.trySetResult(response);
                }

                @Override
                public void onError(ErrorWrapper error) {
                    load.trySetError(error);
                }
            });
            Task<CredentialsResponse> task = load.getTask();
            // Blocks the calling binder thread until the callback fires or cancel_credentials
            // cancels the task.
            task.waitForCompletion();
            if (task.isFaulted()) {
                return errorResult(task.getError());
            }
            if (task.isCancelled()) {
                // Only cancelCredentials cancels this task, so a cancel is reported as the VPN
                // connect being canceled.
                return errorResult(ErrorWrapper.vpnConnectCanceled());
            }
            return responseResult(task.getResult());
        } catch (Throwable e) {
            return errorResult(e);
        } finally {
            // Clears the field only if no newer load has replaced it, so finishing an older load
            // leaves the newer one cancellable.
            if (pendingLoad == load) {
                pendingLoad = null;
            }
        }
    }

    private Bundle getCredentials(@NonNull Bundle args) {
        try {
            String virtualLocation = args.getString("virtualLocation");
            ConnectionAttemptId attemptId = args.getParcelable("connectionAttemptId");
            // Here the source itself blocks; any exception it throws becomes an "exception"
            // result.
            return responseResult(switcher.get(virtualLocation, attemptId, args));
        } catch (Throwable e) {
            return errorResult(e);
        }
    }

    private void cancelCredentials() {
        // The field is read once into a local, so a concurrent clear by a finishing load cannot
        // null it between the check and the cancel.
        TaskCompletionSource<CredentialsResponse> load = pendingLoad;
        if (load != null) {
            load.trySetCancelled();
        }
    }

    private Bundle responseResult(CredentialsResponse response) {
        Bundle result = new Bundle();
        result.putParcelable("response", response);
        return result;
    }

    private Bundle errorResult(Throwable throwable) {
        logger.warnError(throwable);
        Bundle result = new Bundle();
        // Every Throwable is Serializable, so any failure fits under "exception"; the caller reads
        // it back with getSerializable.
        result.putSerializable("exception", throwable);
        return result;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // The provider is used only through call, so the data operations return null or zero rows.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
