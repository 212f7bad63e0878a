/*
 * Sends instance ID requests to RequestSender and turns the reply bundles into tasks: token
 * fetches, topic subscribes and topic unsubscribes. Each public call starts a Bundle and passes it
 * to sendRequest. That method stamps on the app, version and OS fields, runs the blocking send on
 * the executor and completes a Task with the reply. mapToToken and mapToVoid then chain
 * continuations onto that task. parseResponse is the static decoder for a single reply bundle.
 */
package com.google.firebase.iid;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.tasks.internal.Task;
import app.tasks.internal.TaskCompletionSource;

import java.io.IOException;
import java.util.concurrent.Executor;

final class InstanceRpc implements RpcApi {
    private final com.google.firebase.FirebaseApp app;
    private final VersionInfo versionInfo;
    private final RequestSender requestSender;
    private final Executor executor;
    private final HeartBeatInfo heartbeatInfo;

    /**
     * Checks keys in a fixed order: registration_id, then unregistered, then error; the first
     * non-null one wins, so a bundle holding both registration_id and error returns the id. An
     * error of "RST" becomes INSTANCE_ID_RESET and any other error string becomes the exception
     * message. A null bundle, or one with none of these keys, throws SERVICE_NOT_AVAILABLE.
     */
    static String parseResponse(Bundle bundle) throws IOException {
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null) {
            return registrationId;
        }
        String unregistered = bundle.getString("unregistered");
        if (unregistered != null) {
            return unregistered;
        }
        String error = bundle.getString("error");
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        } else if (error != null) {
            throw new IOException(error);
        } else {
            String response = String.valueOf(bundle);
            // The 21 in the capacity is the length of the "Unexpected response: " prefix; the new
            // Throwable only puts the current stack into the log entry.
            Log.w("FirebaseInstanceId", new StringBuilder(response.length() + 21).append("Unexpected response: ").append(response).toString(), new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override // com.google.firebase.iid.RpcApi
    public final boolean isRefreshNeeded() {
        // This implementation never asks for a refresh.
        return false;
    }

    @Override // com.google.firebase.iid.RpcApi
    public final boolean isAvailable() {
        // Any availability value other than 0 counts as available.
        return this.versionInfo.getAvailability() != 0;
    }

    @Override // com.google.firebase.iid.RpcApi
    public final Task<String> getToken(String appId, String id, String senderId, String scope) {
        // The request starts from an empty bundle, so every field sent comes from sendRequest.
        return mapToToken(sendRequest(appId, senderId, scope, new Bundle()));
    }

    @Override // com.google.firebase.iid.RpcApi
    public final Task<Void> subscribeToTopic(String appId, String senderId, String topic) {
        Bundle bundle = new Bundle();
        String topicName = String.valueOf(topic);
        // For topic "news", both gcm.topic and the scope become "/topics/news"; an empty topic
        // gives just "/topics/".
        bundle.putString("gcm.topic", topicName.length() != 0 ? "/topics/".concat(topicName) : new String("/topics/"));
        String scopeName = String.valueOf(topic);
        return mapToVoid(mapToToken(sendRequest(appId, senderId, scopeName.length() != 0 ? "/topics/".concat(scopeName) : new String("/topics/"), bundle)));
    }

    @Override // com.google.firebase.iid.RpcApi
    public final Task<Void> unsubscribeFromTopic(String appId, String senderId, String topic) {
        Bundle bundle = new Bundle();
        String topicName = String.valueOf(topic);
        bundle.putString("gcm.topic", topicName.length() != 0 ? "/topics/".concat(topicName) : new String("/topics/"));
        // The request matches subscribeToTopic except for delete=1, which is the only field that
        // tells the two apart.
        bundle.putString("delete", "1");
        String scopeName = String.valueOf(topic);
        return mapToVoid(mapToToken(sendRequest(appId, senderId, scopeName.length() != 0 ? "/topics/".concat(scopeName) : new String("/topics/"), bundle)));
    }

    InstanceRpc(com.google.firebase.FirebaseApp app, VersionInfo versionInfo, Executor executor, HeartBeatInfo heartbeatInfo) {
        this(app, versionInfo, executor, new RequestSender(app.getApplicationContext(), versionInfo), heartbeatInfo);
    }

    private InstanceRpc(com.google.firebase.FirebaseApp app, VersionInfo versionInfo, Executor executor, RequestSender requestSender, HeartBeatInfo heartbeatInfo) {
        this.app = app;
        this.versionInfo = versionInfo;
        this.requestSender = requestSender;
        this.executor = executor;
        this.heartbeatInfo = heartbeatInfo;
    }

    /**
     * Writes into the caller's bundle, so fields the caller set first, such as gcm.topic, are
     * kept, while any of these keys would be overwritten. senderId fills both sender and subtype.
     */
    private final Task<Bundle> sendRequest(String appId, String senderId, String scope, Bundle bundle) {
        bundle.putString("scope", scope);
        bundle.putString("sender", senderId);
        bundle.putString("subtype", senderId);
        bundle.putString("appid", appId);
        bundle.putString("gmp_app_id", this.app.getOptions().getApplicationId());
        bundle.putString("gmsv", Integer.toString(this.versionInfo.getGmsVersion()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", this.versionInfo.getAppVersion());
        bundle.putString("app_ver_name", this.versionInfo.getAppVersionName());
        bundle.putString("cliv", "fiid-12451000");
        bundle.putString("Firebase-Client", this.heartbeatInfo.OooO00o());
        TaskCompletionSource<Bundle> completionSource = new TaskCompletionSource<>();
        // The blocking request runs on the executor and completes the task with its result or failure
        this.executor.execute(() -> {
            try {
                Bundle response = this.requestSender.sendBlocking(bundle);
                completionSource.setResult(response);
            } catch (IOException e) {
                completionSource.setException(e);
            }
        });
        // Returns before the send finishes; callers see the reply or the IOException only through
        // this task.
        return completionSource.getTask();
    }

    private final Task<String> mapToToken(Task<Bundle> task) {
        // The conversion continuation runs on the same executor as the send, not on the caller's
        // thread.
        return task.continueWith(this.executor, new BundleToTokenContinuation(this));
    }

    private final <T> Task<Void> mapToVoid(Task<T> task) {
        // With the direct executor, the continuation runs on whichever thread completes the token
        // task.
        return task.continueWith(IidExecutors.getDirectExecutor(), new DiscardResultContinuation(this));
    }
}
