/*
 * Implements ServerApi over a partner ApiInterface. Most public requests first reset the API on
 * the backend executor, then run the call, some of them through RetryHelper with a policy lambda,
 * and hand the outcome to a ValueCallback on the callback executor. Login stores the access token
 * and type in KeyValueStorage under carrier-scoped keys, and the credentials policy reads them
 * back to log in again on a 401. After each login attempt a StringParcelable carrying the carrier
 * id is broadcast through the ActionBroadcaster. Session info and measurement status skip both the
 * reset and the retry.
 */
package com.anchorfree.sdk;

import android.os.Bundle;
import android.text.TextUtils;

import com.anchorfree.partner.api.ApiInterface;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.data.CredentialsRequest;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.sdk.storage.ErrorMapper;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;
import app.util.task.TaggedLogger;
import app.client.RequestQueue;
import bolts.Task;

import java.util.concurrent.Executor;

public class CarrierBackend implements ServerApi {

    private static final TaggedLogger logger = TaggedLogger.forTag("CarrierBackend");

    /**
     * Policy used for login: for a PartnerApiException it answers true only when the content is
     * PARSE_EXCEPTION, and for any other error it answers true. Unlike retryErrorHandler it never
     * reaches the 401 re-login, so a login started from handleApiError cannot set off another
     * login.
     */
    final RetryHelper.RetryPolicy errorHandler = (count, error) -> {
        ErrorWrapper errorWrapper = ErrorWrapper.unWrap(ErrorMapper.wrap(error));
        if (errorWrapper instanceof PartnerApiException) {
            return Task.forResult(isContent((PartnerApiException) errorWrapper, "PARSE_EXCEPTION"));
        } else {
            return Task.forResult(true);
        }
    };
    /**
     * Same decision as errorHandler, but static; the countries and remaining-traffic requests use
     * it. For example, content SERVER_UNAVAILABLE gives false here, while retryErrorHandler gives
     * true for it.
     */
    static final RetryHelper.RetryPolicy parseErrorHandler = (count, error) -> {
        ErrorWrapper errorWrapper = ErrorWrapper.unWrap(ErrorMapper.wrap(error));
        if (errorWrapper instanceof PartnerApiException) {
            return Task.forResult(isContent((PartnerApiException) errorWrapper, "PARSE_EXCEPTION"));
        } else {
            return Task.forResult(true);
        }
    };

    /**
     * Delegates to handleError and is used only for credentials requests, the one path that can
     * log in again after a 401.
     */
    final RetryHelper.RetryPolicy retryErrorHandler = (count, error) ->
            handleError(count, error);

    /**
     * Only its size is read, as the third argument to each retry call, taken when that call
     * starts.
     */
    private final RequestQueue items;
    private final Executor executor;

    private final ApiInterface partnerApi;
    private final RetryHelper retryPolicy;
    private final ClientInfo clientInfo;
    private final ActionBroadcaster eventSink;
    /**
     * Holds the hydra_login_token and hydra_login_type entries, keyed per carrier id, written by
     * saveLoginToken and read by handleApiError.
     */
    private KeyValueStorage storage;
    /**
     * Every hand-off of a result to a ValueCallback runs here, while resets, the token save and
     * the carrier broadcast run on executor.
     */
    private final Executor callbackExecutor;

    public CarrierBackend(
            ApiInterface api,
            KeyValueStorage storage,
            ClientInfo clientInfo,
            RetryHelper retryPolicy,
            ActionBroadcaster eventSink,
            RequestQueue items,
            Executor callbackExecutor,
            Executor backendExecutor
    ) {
        this.storage = storage;
        this.partnerApi = api;
        this.retryPolicy = retryPolicy;
        this.eventSink = eventSink;
        this.items = items;
        this.callbackExecutor = callbackExecutor;
        this.clientInfo = clientInfo;
        this.executor = backendExecutor;
    }

    /**
     * Calls equals on getContent(), so that content must be non-null here; handleApiError puts the
     * literal first instead.
     */
    private static boolean isContent(PartnerApiException exception, String content) {
        return exception.getContent().equals(content);
    }

    /**
     * Turns an API error into the policy's Boolean: SERVER_UNAVAILABLE gives true, and the four
     * suspension or limit contents give false. A 401 with a stored login type logs in again with
     * the stored token, giving true once that login succeeds or failing the task with the login's
     * error. Anything else, and a 401 with no stored type, gives false.
     */
    private Task<Boolean> handleApiError(PartnerApiException apiException) {
        if ("SERVER_UNAVAILABLE".equals(apiException.getContent())) {
            return Task.forResult(true);
        }
        if ("USER_SUSPENDED".equals(apiException.getContent())
                || "SESSIONS_EXCEED".equals(apiException.getContent())
                || "TRAFFIC_EXCEED".equals(apiException.getContent())
                || "DEVICES_EXCEED".equals(apiException.getContent())
                ) {
            return Task.forResult(false);
        }
        // On 401, log in again with the stored token and type, if any
        if (apiException.getCode() == 401) {
            // Keys join the prefix and the carrier id with a colon, for example
            // hydra_login_token:42 for carrier id 42; a missing entry reads as an empty string.
            String accessToken = storage.getString(String.format("%s:%s", "hydra_login_token", clientInfo.getCarrierId()), "");
            String authMethod = storage.getString(String.format("%s:%s", "hydra_login_type", clientInfo.getCarrierId()), "");
            // The stored type alone decides whether a re-login happens.
            if (!TextUtils.isEmpty(authMethod)) {
                ResultAdapters.FutureSink<User> futureSink = new ResultAdapters.FutureSink<>();
                // Goes through performLogin, so the entries are stored again and the carrier
                // broadcast fires; the FutureSink turns the callback result into a Task the policy
                // can wait on.
                connect(AuthMethod.create(accessToken, authMethod), futureSink);
                return futureSink.getFuture().continueWith(task -> {
                    if (task.isFaulted()) {
                        throw task.getError();
                    }
                    return true;
                });
            } else {
                return Task.forResult(false);
            }
        }
        return Task.forResult(false);
    }

    private Task requestCountries(ConnectionType type, final int counter) {
        return partnerApi.getAvailableCountries(type);
    }

    private Task loadCountries(final ConnectionType type, final ValueCallback<AvailableCountries> callback, Task task) throws Exception {
        // RetryHelper runs requestCountries for each attempt under the name countries; the final
        // value or error is then handed to the callback on callbackExecutor.
        return retryPolicy.retry("countries", counter -> requestCountries(type, counter), items.size(), parseErrorHandler).continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);
    }

    private Task requestCredentials(final CredentialsRequest credentialsRequest, final int counter) {
        return partnerApi.authenticate(credentialsRequest);
    }

    private Task loadCredentials(final CredentialsRequest credentialsRequest, Task task) throws Exception {
        // Returns the retried task without any callback; fetchConfig attaches the callback after
        // it.
        return retryPolicy.retry("credentials",
                counter -> requestCredentials(credentialsRequest, counter), items.size(), retryErrorHandler);
    }

    /**
     * Runs after the callback has already been handed the result, so it only logs and returns
     * null.
     */
    private Object onCredentialsReceived(CredentialsRequest credentialsRequest, Task task) throws Exception {
        logger.debugFormat("Got credentials for carrier: %s request: %s", clientInfo.getCarrierId(), credentialsRequest.toString());
        Credentials credentials = (Credentials) task.getResult();
        if (credentials != null) {
            logger.debug("Credentials received");
        }
        return null;
    }

    /**
     * Requests a login from the partner API.
     */
    private Task requestLogin(final AuthMethod authMethod, final Bundle params, final int counter) {
        return partnerApi.login(authMethod, params);
    }

    /**
     * Runs before the login request, so the token and type are stored even when that login later
     * fails; a later 401 during a credentials request uses them to log in again.
     */
    private Object saveLoginToken(AuthMethod authMethod, Task task) throws Exception {
        KeyValueStorage.Editor editor = storage.edit();
        editor.putString(String.format("%s:%s", "hydra_login_token", clientInfo.getCarrierId()), authMethod.getAccessToken());
        editor.putString(String.format("%s:%s", "hydra_login_type", clientInfo.getCarrierId()), authMethod.getType());
        editor.commit();
        return null;
    }

    /**
     * Requests a login with retries and delivers the result to the callback.
     */
    private Task loadLogin(final AuthMethod authMethod, final Bundle params, final ValueCallback<User> callback, Task task) throws Exception {

        // Uses errorHandler rather than retryErrorHandler, so a failing login never starts another
        // login.
        return retryPolicy.retry("login",
                counter -> requestLogin(authMethod, params, counter), items.size(), errorHandler)
                .continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);

    }

    /**
     * Runs after every login attempt, successful or not, because it is chained with continueWith;
     * the broadcast carries only the carrier id.
     */
    private Object notifyLogout(Task task) throws Exception {
        eventSink.broadcast(new StringParcelable(clientInfo.getCarrierId()));
        return null;
    }

    /**
     * Handle error by checking its type.
     */
    private Task handleError(final int counter, final Throwable error) {
        // With code 200, SERVER_UNAVAILABLE and PARSE_EXCEPTION give true; any other code goes to
        // handleApiError, where PARSE_EXCEPTION gives false. For example, code 500 with
        // PARSE_EXCEPTION yields false, code 401 with an unlisted content may log in again, and an
        // error that does not unwrap to a PartnerApiException yields true.
        ErrorWrapper errorWrapper = ErrorWrapper.unWrap(ErrorMapper.wrap(error));
        if (errorWrapper instanceof PartnerApiException) {
            PartnerApiException partnerApiException = (PartnerApiException) errorWrapper;
            if (partnerApiException.getCode() == 200) {
                if (isContent(partnerApiException, "SERVER_UNAVAILABLE")) {
                    return Task.forResult(true);
                } else if (isContent(partnerApiException, "PARSE_EXCEPTION")) {
                    return Task.forResult(true);
                } else {
                    return handleApiError(partnerApiException);
                }
            } else {
                return handleApiError(partnerApiException);
            }
        } else {
            return Task.forResult(true);
        }
    }

    private Task loadRemainingTraffic(ValueCallback<RemainingTraffic> callback, Task task) throws Exception {
        return retryPolicy.retry("remainingTraffic",
                this::requestRemainingTraffic, items.size(), parseErrorHandler)
                .continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);
    }

    private Task requestRemainingTraffic(final int counter) {
        return partnerApi.getRemainingTraffic();
    }

    private Task loadServers(final ValueCallback<CallbackData> callback, Task task) throws Exception {
        return partnerApi.getRemoteConfig().continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);
    }

    private Void resetApi() throws Exception {
        // Locking on partnerApi keeps resets started by concurrent requests from overlapping each
        // other.
        synchronized (partnerApi) {
            partnerApi.reset();
        }
        return null;
    }

    private Task<Void> resetAsync() {
        // Callers attach their request with continueWith or continueWithTask, so the request still
        // runs if the reset failed.
        return Task.call(this::resetApi, executor);
    }

    public void getCountries(ConnectionType type, final ValueCallback<AvailableCountries> callback) {
        logger.debugFormat("Called countries for carrier: %s connection: %s", clientInfo.getCarrierId(), type);
        resetAsync().continueWithTask((task) -> loadCountries(type, callback, task));
    }

    @Override
    public void fetchServers(ValueCallback<CallbackData> callback) {
        resetAsync().continueWithTask(task -> loadServers(callback, task));
    }

    @Override
    public void fetchLocations(ValueCallback<AvailableCountries> callback) {
        // Always asks for HYDRA_TCP countries.
        getCountries(ConnectionType.HYDRA_TCP, callback);
    }

    @Override
    public void connect(AuthMethod authMethod, ValueCallback<User> callback) {
        // Logs in with an empty parameter bundle.
        performLogin(authMethod, Bundle.EMPTY, callback);
    }

    @Override
    public void fetchSessionInfo(ValueCallback<Credentials> callback) {
        // No reset and no retry: a failure goes straight to the callback.
        partnerApi.getSession().continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);
    }

    @Override
    public void fetchConfig(final CredentialsRequest credentialsRequest, final ValueCallback<Credentials> callback) {
        logger.debugFormat("Called credentials for carrier: %s request: %s", clientInfo.getCarrierId(), credentialsRequest.toString());
        // Order: reset, retried credentials request, callback hand-off on callbackExecutor, then a
        // debug log.
        resetAsync()
                .continueWithTask(task -> loadCredentials(credentialsRequest, task))
                .continueWith(ResultAdapters.valueOperator(callback), callbackExecutor)
                .continueWith(task -> onCredentialsReceived(credentialsRequest, task));
    }

    @Override
    public void fetchTrafficStatus(ValueCallback<Boolean> callback) {
        partnerApi.isMeasurementEnabled().continueWith(ResultAdapters.valueOperator(callback), callbackExecutor);
    }

    @Override
    public void fetchUser(ValueCallback<RemainingTraffic> callback) {
        logger.debugFormat("Called remainingTraffic for carrier: %s", clientInfo.getCarrierId());
        resetAsync().continueWithTask((task) -> loadRemainingTraffic(callback, task));
    }

    public void performLogin(AuthMethod authMethod, Bundle params, final ValueCallback<User> callback) {
        logger.debugFormat("Called login for carrier: %s", clientInfo.getCarrierId());
        // Order: reset, token save on executor, retried login with callback hand-off, then the
        // carrier broadcast on executor. Each step is attached with continueWith or
        // continueWithTask, so later steps run even when an earlier one failed.
        resetAsync()
                .continueWith(task -> saveLoginToken(authMethod, task), executor)
                .continueWithTask(task -> loadLogin(authMethod, params, callback, task))
                .continueWith(task -> notifyLogout(task), executor);
    }
}
