/*
 * Implements the partner API client. It turns each call into a parameter map, sends it through the
 * network layer and exposes the result as a bolts Task. Each request takes an id from the request
 * queue: on success the id is cancelled in the queue, and on failure the error is delivered to it,
 * both before the task completes. The access token is read from the measurement manager, and login
 * saves the returned user's token there. authenticate first tries the credentials returned by
 * vpnApi.login and verifies them; it requests fresh ones when none exist or verification fails
 * with a retryable code.
 */
package com.anchorfree.partner.api.client;

import app.client.RequestQueue;
import app.client.error.ApiException;
import app.client.error.HttpException;
import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.check.ObjectUtils;

import com.anchorfree.partner.api.ApiInterface;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.RequestContext;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.callback.ApiCallback;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.partner.api.utils.DeviceParams;
import com.anchorfree.partner.api.utils.JsonParser;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.partner.api.network.NetworkLayer;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.data.CredentialsRequest;
import com.anchorfree.partner.celpher.PartnerCelpher;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public class ApiInterfaceImpl implements ApiInterface {

	private final String sdkVersion;
	private final PartnerCelpher celpher;
	private final JsonParser jsonParser;
	private final VpnApi vpnApi;
	private final String appVersion;
	private final ClientInfo clientInfo;
	private final Executor executor;
	private final DeviceParams deviceParams;
	private final RequestQueue requestQueue;
	private final MeasurementManager measurementManager;
	private final NetworkLayer networkLayer;
	private final String packageName;

	public ApiInterfaceImpl(
			@NonNull Context context,
			@NonNull NetworkLayer networkLayer,
			@NonNull JsonParser jsonParser,
			@NonNull ClientInfo clientInfo,
			@NonNull MeasurementManager measurementManager,
			@NonNull VpnApi vpnApi,
			String appVersion,
			String sdkVersion,
			@NonNull DeviceIdResolver deviceIdResolver,
			@NonNull RequestQueue requestQueue,
			@NonNull PartnerCelpher partnerCelpher,
			@NonNull Executor executor
	) {
		this.networkLayer = networkLayer;
		this.jsonParser = jsonParser;
		this.clientInfo = clientInfo;
		this.measurementManager = measurementManager;
		this.vpnApi = vpnApi;
		this.appVersion = appVersion;
		this.sdkVersion = sdkVersion;
		this.requestQueue = requestQueue;
		this.celpher = partnerCelpher;
		this.executor = executor;
		// Device parameters are built once, here; loadDeviceParams reuses this object and passes
		// in the carrier id current at call time.
		this.deviceParams = DeviceParams.create(context, deviceIdResolver);
		this.packageName = context.getPackageName();
	}

	@Override
	public Task<Boolean> isMeasurementEnabled() {
		// Runs on the injected executor, so the answer reflects a token saved earlier by storeUser
		// after a successful login.
		return Task.call(measurementManager::hasAccessToken, executor);
	}

	@Override
	public Task<Credentials> getSession() {
		return Task.call(vpnApi::getSession);
	}

	@Override
	public void reset() {
		if(networkLayer != null) {
			networkLayer.reset();
		}
	}

	@Override
	public Task<String> sendPerformance(String app, String appVersion, String testResult, String userIp, String vpnIp, String vpnLoc, boolean doomed, String durationMs) {
		// Argument names and query keys differ, so the mapping is fixed here: testResult goes out
		// as test_name, vpnLoc as test_ip, and doomed as optimal, e.g. doomed=true gives
		// "optimal"="true".
		Map<String, String> param = new HashMap<>();
		// The token is nullable, and HashMap stores a null value without complaint, so the request
		// is still sent when no token has been saved.
		param.put("access_token", measurementManager.getAccessToken());
		param.put("app", app);
		param.put("app_version", appVersion);
		param.put("test_name", testResult);
		param.put("user_ip", userIp);
		param.put("vpn_ip", vpnIp);
		param.put("test_ip", vpnLoc);
		param.put("optimal", String.valueOf(doomed));
		param.put("time", durationMs);
		final String requestId = requestQueue.provide();
		final TaskCompletionSource<String> result = new TaskCompletionSource<>();
		// The callback takes raw CallbackData and returns its body string instead of parsing
		// through ResponseHandler, so the caller gets the server text unchanged.
		networkLayer.get(requestId, "/user/perf", param, new ApiCallback<CallbackData>() {
			@Override
			public void onFailure(ApiException e) {
				requestQueue.deliverError(requestId, e);
				result.setError(e);
			}

			@Override
			public void onSuccess(@NonNull RequestContext context, @NonNull CallbackData data) {
				requestQueue.cancel(requestId);
				result.setResult(data.getBody());
			}
		});
		return result.getTask();
	}

	@Override
	public Task<AvailableCountries> getAvailableCountries(@NonNull ConnectionType type) {
		// onSuccessTask skips the fetch when the token task faults or is cancelled, and the error
		// reaches the returned task unchanged.
		return accessTokenTask()
				.onSuccessTask(token -> fetchCountries(type, token))
				;
	}

	@Override
	public Task<Credentials> authenticate(@NonNull final CredentialsRequest request) {
		// Country and private group are saved synchronously on the calling thread, before any
		// network step, so they stay saved even if authentication later fails.
		vpnApi.saveCredentials(request.getCountry(), request.getPrivateGroup());
		// continueWithTask runs verifyOrProvide even when vpnApi.login threw; a faulted task has a
		// null result, so that case also leads to requesting fresh credentials.
		return Task.call(() -> loginWithCredentials(request), executor)
				.continueWithTask(result -> verifyOrProvide(request, result))
				;
	}

	@Override
	public Task<CallbackData> getRemoteConfig() {
		return accessTokenTask()
				.onSuccessTask(this::fetchRemoteConfig)
				;
	}

	@Override
	public Task<User> login(@NonNull AuthMethod authMethod, @NonNull Bundle extras) {
		// Device params, then the login GET, then storeUser; each onSuccess step is skipped if the
		// one before it failed, so a token is saved only after a successful login.
		return deviceParamsTask()
				.onSuccessTask(result -> performLogin(authMethod, extras, result), executor)
				.onSuccess(this::storeUser, executor)
				;
	}

	@Override
	public Task<String> sendHydraError(String app, String appVersion, String sdkVersion, String hydraVersion,
												String errorLocation, String networkError, long errorCode, long tetherPid, long hydragwPid,
												String organizationName, String userIp, String vpnLoc, String errorType,
												String phoneType, String phoneState, String hydraLog, String lastHydraStart) {
		// Keys are fixed by argument position: for example errorType is sent as country_code and
		// hydraLog as network_name. The long arguments are sent as decimal strings.
		Map<String, String> param = new HashMap<>();
		param.put("access_token", measurementManager.getAccessToken());
		param.put("app", app);
		param.put("app_version", appVersion);
		param.put("sdk_version", sdkVersion);
		param.put("hydra_version", hydraVersion);
		param.put("error_string", errorLocation);
		param.put("exception_name", networkError);
		param.put("error_code", String.valueOf(errorCode));
		param.put("hydra_code", String.valueOf(tetherPid));
		param.put("error_version", String.valueOf(hydragwPid));
		param.put("error_data", organizationName);
		param.put("client_ip", userIp);
		param.put("server_ip", vpnLoc);
		param.put("country_code", errorType);
		param.put("network_status", phoneType);
		param.put("network_type", phoneState);
		param.put("network_name", hydraLog);
		param.put("network_ip_type", lastHydraStart);
		final String requestId = requestQueue.provide();
		final TaskCompletionSource<String> result = new TaskCompletionSource<>();
		networkLayer.get(requestId, "/user/hydraerror", param, new ApiCallback<CallbackData>() {
			@Override
			public void onFailure(ApiException e) {
				requestQueue.deliverError(requestId, e);
				result.setError(e);
			}

			@Override
			public void onSuccess(@NonNull RequestContext context, @NonNull CallbackData data) {
				requestQueue.cancel(requestId);
				result.setResult(data.getBody());
			}
		});
		return result.getTask();
	}

	@Override
	public Task<RemainingTraffic> getRemainingTraffic() {
		return accessTokenTask()
				.onSuccessTask(this::fetchRemainingTraffic);
	}

	private Task<Map<String, String>> deviceParamsTask() {
		return Task.call(this::loadDeviceParams);
	}

	private Task fetchCountries(@NonNull ConnectionType type, Task taskResult) throws Exception {
		final Map<String, String> params = new HashMap<>();
		// requireNonNull throws when no token is stored, which faults the task returned by
		// onSuccessTask before any request is made.
		params.put("access_token", (String) ObjectUtils.requireNonNull(taskResult.getResult()));
		params.put("type", type.getValue());
		return postRequest("/user/countries", params, AvailableCountries.class);
	}

	private Map loadDeviceParams() throws Exception {
		return deviceParams.buildParams(clientInfo.getCarrierId());
	}

	private Task performLogin(@NonNull AuthMethod authMethod, @NonNull Bundle bundle, Task<Map<String, String>> deviceParamsTask) throws Exception {
		final Map<String, String> params = new HashMap<>();
		// Only a non-null access token is sent. Methods that do not supply one log in with
		// auth_method and device data alone.
		if (authMethod.getAccessToken() != null) {
			params.put("access_token", authMethod.getAccessToken());
		}
		params.put("auth_method", authMethod.getType());
		Map<String, String> deviceParams = deviceParamsTask.getResult();
		// A missing device_id throws here, so login fails before anything is sent.
		String deviceId = ObjectUtils.requireNonNull(deviceParams.get("device_id"));
		// Order matters because later puts overwrite earlier keys: client info, then device
		// params, then common params, then bundle extras. A bundle entry named app_version
		// therefore replaces the value from buildCommonParams.
		params.putAll(clientInfo.asMap());
		params.putAll(deviceParams);
		params.putAll(buildCommonParams(deviceId));
		for(String key : bundle.keySet()) {
			// Bundle.getString returns null for a value that is not a String, so such an extra is
			// sent with a null value.
			params.put(key, bundle.getString(key));
		}
		return getRequest("/user/login", params, User.class);
	}

	private Task requestCredentials(CredentialsRequest credentialsRequest, Task accessTokenTask) throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("access_token", (String) ObjectUtils.requireNonNull(accessTokenTask.getResult()));
		// ipaddr is always sent as the string "true".
		params.put("ipaddr", Boolean.toString(true));
		// An empty or null country is left out of the request entirely rather than sent blank.
		if (!TextUtils.isEmpty(credentialsRequest.getCountry())) {
			params.put("country", credentialsRequest.getCountry());
		}
		params.put("type", credentialsRequest.getConnectionType().getValue());
		params.put("app_version", appVersion);
		params.put("sdk_version", sdkVersion);
		final Map<String, String> extras = credentialsRequest.getExtras();
		// Extras with empty values are dropped. Extras are added after app_version and
		// sdk_version, so an extra with one of those keys overrides it.
		for (String extraKey : extras.keySet()) {
			String extraValue = extras.get(extraKey);
			if (!TextUtils.isEmpty(extraValue)) {
				params.put(extraKey, extraValue);
			}
		}
		if (!TextUtils.isEmpty(credentialsRequest.getPrivateGroup())) {
			params.put("private_group", credentialsRequest.getPrivateGroup());
		}
		// The stored session is cleared before /user/provide is sent, whether or not that request
		// then succeeds.
		vpnApi.clearSession();
		return postRequest("/user/provide", params, Credentials.class);
	}

	private Credentials authenticateCredentials(CredentialsRequest credentialsRequest, Task result) throws Exception {
		// This runs through continueWith, so it also sees failures; rethrowing keeps the original
		// error, such as an HttpException, as the fault of the final task.
		if (result.isFaulted()) {
			throw result.getError();
		}
		// The new credentials are passed to vpnApi with the requested connection type and private
		// group before being returned to the caller.
		vpnApi.authenticate((Credentials) ObjectUtils.requireNonNull(result.getResult()),
				credentialsRequest.getConnectionType(), credentialsRequest.getPrivateGroup());
		return (Credentials) result.getResult();
	}

	private User storeUser(Task loginResult) throws Exception {
		// requireNonNull on the login result throws if the server returned no user, which faults
		// the login task before the session is cleared.
		measurementManager.saveAccessToken(((User)ObjectUtils.requireNonNull(loginResult.getResult())).getAccessToken());
		vpnApi.clearSession();
		return (User) loginResult.getResult();
	}

	private Credentials loginWithCredentials(CredentialsRequest credentialsRequest) throws Exception {
		return vpnApi.login(credentialsRequest.getCountry(), credentialsRequest.getConnectionType(), credentialsRequest.getPrivateGroup());
	}

	// Falls back to requesting new credentials when verification reports them invalid or the server unavailable
	private Task resolveCredentials(CredentialsRequest request, Task verifyResult) throws Exception {
		if (verifyResult.isFaulted()) {
			Exception error = verifyResult.getError();
			// Only retryable HTTP codes lead to new credentials; for example, a code of "INVALID"
			// goes to provideCredentialsTask, while any other error is passed on unchanged.
			return isRetryableError(error) ? provideCredentialsTask(request) : Task.forError(error);
		} else {
			return Task.forResult((Credentials) verifyResult.getResult());
		}
	}

	private Task<Credentials> verifyCredentials(Credentials credentials) {
		Map<String, String> params = new HashMap<>();
		// A null username or password throws here, inside the continueWithTask lambda of
		// verifyOrProvide, which faults that task.
		params.put("username", ObjectUtils.requireNonNull(credentials.getUsername()));
		params.put("password", ObjectUtils.requireNonNull(credentials.getPassword()));
		// The verify response body is discarded; a successful call simply yields the same
		// credentials that were checked.
		return postRequest("/user/verify", params, CallbackData.class)
				.continueWith(task -> {
					if (task.isFaulted()) {
						// Rethrowing lets resolveCredentials inspect the HttpException error code.
						throw task.getError();
					}
					return credentials;
				}, executor);
	}

	// Verifies stored credentials if there are any, otherwise requests new ones
	private Task verifyOrProvide(CredentialsRequest credentialsRequest, Task<Credentials> loginResult) throws Exception {
		// getResult is null both when no credentials are stored and when vpnApi.login threw.
		if (loginResult.getResult() != null) {
			return verifyCredentials(loginResult.getResult())
					.continueWithTask(result -> resolveCredentials(credentialsRequest, result));
		} else {
			return provideCredentialsTask(credentialsRequest);
		}
	}

	private Task fetchRemainingTraffic(Task accessTokenTask) throws Exception {
		final Map<String, String> params = new HashMap<>();
		params.put("access_token", (String) ObjectUtils.requireNonNull(accessTokenTask.getResult()));
		return postRequest("/user/remainingTraffic", params, RemainingTraffic.class);
	}

	private Task fetchRemoteConfig(Task accessTokenTask) throws Exception {
		final Map<String, String> extras = new HashMap<>();
		extras.put("access_token", (String) ObjectUtils.requireNonNull(accessTokenTask.getResult()));
		extras.put("carrier_id", clientInfo.getCarrierId());
		// device_type is always "android" for this endpoint.
		extras.put("device_type", "android");
		TaskCompletionSource<CallbackData> result = new TaskCompletionSource<>();
		final String requestId = requestQueue.provide();
		// ResponseCallback is used without ResponseHandler here, so the raw CallbackData is
		// delivered unparsed.
		networkLayer.post(requestId, "/user/remoteConfig", extras, new ResponseCallback<>(requestQueue, requestId, result));
		return result.getTask();
	}

	/**
	 * The token is fetched, /user/provide runs on the executor, then authenticateCredentials runs
	 * through continueWith and rethrows any failure from earlier steps.
	 */
	private Task<Credentials> provideCredentialsTask(@NonNull CredentialsRequest request) {
		return accessTokenTask()
				.onSuccessTask(task -> requestCredentials(request, task), executor)
				.continueWith(task -> authenticateCredentials(request, task), executor);
	}

	public Map<String, String> buildCommonParams(String deviceId) {
		final Map<String, String> params = new HashMap<>();
		// Signatures are joined with commas, so a two-element result a and b is sent as "a,b"; a
		// null deviceId throws before any signature is read.
		String signature = TextUtils.join(",", celpher.getAppSignatures(ObjectUtils.requireNonNull(deviceId)));
		params.put("app_signatures", signature);
		params.put("signatures", TextUtils.join(",", celpher.getSignatures()));
		params.put("app", packageName);
		params.put("app_version", appVersion);
		params.put("sdk_version", sdkVersion);
		return params;
	}

	public Task<String> accessTokenTask() {
		// The token may be null; each consumer calls requireNonNull on it, so a missing token
		// becomes a task fault.
		return Task.call(measurementManager::getAccessToken);
	}

	/**
	 * The response is parsed into cls by ResponseHandler and then handed to ResponseCallback; the
	 * returned task completes only when the network layer invokes that callback.
	 */
	public <T> Task<T> postRequest(@NonNull final String url, final Map<String, String> params, @NonNull final Class<T> cls) {
		final TaskCompletionSource<T> result = new TaskCompletionSource<>();
		final String requestId = requestQueue.provide();
		networkLayer.post(requestId, url, params, new ResponseHandler<>(jsonParser, cls,
				new ResponseCallback<>(requestQueue, requestId, result)));
		return result.getTask();
	}

	public <T> Task<T> getRequest(@NonNull final String url, final Map<String, String> params, @NonNull final Class<T> cls) {
		final TaskCompletionSource<T> result = new TaskCompletionSource<>();
		final String requestId = requestQueue.provide();
		networkLayer.get(requestId, url, params, new ResponseHandler<>(jsonParser, cls,
				new ResponseCallback<>(requestQueue, requestId, result)));
		return result.getTask();
	}

	private boolean isRetryableError(Exception e) {
		// Only an HttpException with code INVALID or SERVER_UNAVAILABLE counts; any other code, or
		// any other exception type, returns false.
		if (e instanceof HttpException) {
			String errorCode = ((HttpException) e).getErrorCode();
			return "INVALID".equals(errorCode)
					||
					"SERVER_UNAVAILABLE".equals(errorCode);
		}
		return false;
	}

	/**
	 * Each instance is tied to one request id and one completion source. Because
	 * TaskCompletionSource throws if completed twice, the network layer must invoke it at most
	 * once.
	 */
	private static class ResponseCallback<T> implements ApiCallback<T> {

		private final RequestQueue requestQueue;
		private final String requestId;
		private final TaskCompletionSource<T> result;

		private ResponseCallback(RequestQueue requestQueue, String requestId, TaskCompletionSource<T> result) {
			this.requestQueue = requestQueue;
			this.requestId = requestId;
			this.result = result;
		}

		@Override
		public void onSuccess(@NonNull RequestContext context, @NonNull T data) {
			// The queue is updated before the task completes, so continuations never run while the
			// request is still outstanding in the queue.
			requestQueue.cancel(requestId);
			result.setResult(data);
		}

		@Override
		public void onFailure(ApiException e) {
			requestQueue.deliverError(requestId, e);
			result.setError(e);
		}
	}

}
