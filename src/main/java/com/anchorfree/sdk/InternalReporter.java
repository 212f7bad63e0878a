/*
 * Reports VPN start results and node-ping latency in two stages. reportVpnStart and reportNodePing
 * run on the caller's executor, build a VpnStartData or PingData, serialize it with Gson into the
 * "internal_extra_data" extra of a Bundle, and pass it to UcrClient.sendBundle under the transport
 * name "internal". InternalEventHandler, a Transport whose key is the same "internal" string,
 * later parses those events back into the same types in upload and forwards them to the partner
 * API as sendHydraError or sendPerformance calls. Node pings are limited through a timestamp in
 * KeyValueStorage, one per tracker name and server list every 24 hours.
 */
package com.anchorfree.sdk;

import app.vpn.core.errors.ErrorWrapper;
import bolts.Task;
import com.google.gson.Gson;


import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;
import app.client.RequestQueueFactory;
import app.util.check.ObjectUtils;

import com.anchorfree.partner.api.ApiInterfaceBuilder;
import com.anchorfree.partner.api.ApiInterface;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.client.CarrierStorage;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.celpher.PartnerCelpher;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.DeviceIdStorage;
import com.anchorfree.sdk.storage.StorageUtils;
import com.anchorfree.ucr.UcrClient;
import com.anchorfree.ucr.UploadTimeStore;
import com.anchorfree.ucr.event.EventHelper;
import com.anchorfree.ucr.event.JsonEvent;
import com.anchorfree.ucr.transport.Transport;
import com.anchorfree.vpnsdk.vpnservice.ConnectionInfo;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class InternalReporter {

	/**
	 * Application context taken in the constructor; doReportNodePing reads the stored id from it
	 * when credentials give no client IP.
	 */
	public final Context context;
	private static final TaggedLogger logger = TaggedLogger.forTag("InternalReporting");
	/**
	 * Every event leaves through sendBundle with an empty callback, so this class never learns
	 * whether delivery succeeded.
	 */
	private final UcrClient eventSender;
	/**
	 * Holds the last ping time for each key made by buildPingKey.
	 */
	private final KeyValueStorage storage;

	InternalReporter(@NonNull Context context,
					 @NonNull UcrClient eventSender,
					 @NonNull KeyValueStorage storage) {
		// Keeps the application context rather than the passed one, since it is used later on
		// executor threads after the caller may be gone.
		this.context = context.getApplicationContext();
		this.storage = storage;
		this.eventSender = eventSender;
	}

	/**
	 * Transport that turns queued internal events back into partner API calls; its fields are set
	 * only in init, so upload before init fails the requireNonNull checks in createPartnerApi, and
	 * upload logs that failure per event.
	 */
	public static class InternalEventHandler extends Transport {

		private KeyValueStorage storage;
		private Context context;

		/**
		 * Builds a request queue for each ClientInfo handed to createPartnerApi.
		 */
		RequestQueueFactory partnerApiProvider;

		/**
		 * Ignores every argument except context; storage and the queue factory come from
		 * ServiceLocator, so both must be registered before the transport is initialised.
		 */
		@Override
		public void init(Context context,
						 String venusAppBox,
						 UploadTimeStore uploadTime,
						 String eventBatchesKey,
						 Gson gson) {
			this.context = context;
			storage = ServiceLocator.getInstance().get(KeyValueStorage.class);
			partnerApiProvider = ServiceLocator.getInstance().get(RequestQueueFactory.class);
		}

		/**
		 * Handles events one by one and blocks on each Task with waitForCompletion, so it must run
		 * on a thread that may block. Only "perf" and "start_vpn" are dispatched; any other event
		 * keeps the forResult(false) task and is not added to eventsToSend. An exception in one
		 * event is logged and the loop goes on to the next, and the method returns true whatever
		 * the per-event outcomes.
		 */
		@Override
		public boolean upload(EventHelper eventHelper,
							  List<String> eventsToSend,
							  List<JsonEvent> events) {
			for (JsonEvent event : events) {
				try {
					Task<Boolean> singleResult = Task.forResult(false);
					if ("perf".equals(event.getEvent())) {
						singleResult = handlePerfEvent(event);
					} else if ("start_vpn".equals(event.getEvent())) {
						singleResult = handleStartVpnEvent(event);
					}
					singleResult.waitForCompletion();
					// The reference comparison works because an autoboxed true is the cached
					// Boolean.TRUE; both handlers map the API call to true through continueWith
					// whether it succeeded or failed, so an id is added once the call finishes.
					if (singleResult.getResult() == Boolean.TRUE) {
						eventsToSend.add(event.getEventId());
					}
				} catch (Throwable e) {
					logger.warnError(e);
				}
			}
			return true;
		}

		/**
		 * If "internal_extra_data" is missing, String.valueOf gives the text "null", Gson parses
		 * it to a null PingData, and the else branch returns true, so the event is still counted
		 * as sent.
		 */
		private Task<Boolean> handlePerfEvent(JsonEvent perf) {
			String eventData = String.valueOf(perf.getProperties().get("internal_extra_data"));
			Gson jsonMapper = new Gson();
			PingData pingData = jsonMapper.fromJson(eventData, PingData.class);
			if (pingData != null && pingData.clientInfo != null) {
				ApiInterface partnerApi = createPartnerApi(pingData.clientInfo);
				boolean trackerNameEmpty = TextUtils.isEmpty(pingData.trackerName);
				String appName = String.valueOf(perf.getProperties().get("app_name"));
				String appVersion = String.valueOf(perf.getProperties().get("app_version"));
				String partnerId = pingData.partnerId != null ? pingData.partnerId : "";
				String serverList = pingData.serverList != null ? pingData.serverList : "";
				String requestParameter = serverList;
				String serverIds = serverList;
				String operation = "VPN node ping";
				// The ping flag is true only when the event carried no tracker name, for example
				// an empty trackerName sends ping=true.
				boolean ping = trackerNameEmpty;
				// Math.round on a double yields a long, so a latency of 42.6 is sent as "43".
				String latency = String.valueOf(Math.round(pingData.latency));
				return partnerApi.sendPerformance(appName, appVersion, operation, partnerId, serverIds, requestParameter, ping, latency)
						.continueWith(task -> true);
			} else {
				return Task.forResult(true);
			}
		}

		/**
		 * Reads the same "internal_extra_data" JSON, here as VpnStartData; events without
		 * clientInfo are counted as sent without any API call.
		 */
		private Task<Boolean> handleStartVpnEvent(JsonEvent perf) {
			String eventData = String.valueOf(perf.getProperties().get("internal_extra_data"));
			Gson jsonMapper = new Gson();
			VpnStartData vpnStartData = jsonMapper.fromJson(eventData, VpnStartData.class);
			if (vpnStartData.clientInfo != null) {
				String trackerName = vpnStartData.trackerName == null
						? ""
						: vpnStartData.trackerName;
				// The property must be a Long or absent; any other type throws ClassCastException,
				// which upload logs, leaving the event out of eventsToSend.
				Long errorCode = (Long) perf.getProperties().get("internal_extra_error_code");
				ApiInterface partnerApi = createPartnerApi(vpnStartData.clientInfo);
				String appName = String.valueOf(perf.getProperties().get("app_name"));
				String appVersion = String.valueOf(perf.getProperties().get("app_version"));
				String eventName = perf.getEvent();
				// code and reportedCode carry the same value: the event's error code, or 0 when it
				// has none.
				long code = errorCode == null ? 0L : errorCode;
				long reportedCode = errorCode != null ? errorCode : 0L;
				String partnerId = vpnStartData.partnerId == null ? "" : vpnStartData.partnerId;
				String serverIds = vpnStartData.serverIds == null ? "" : vpnStartData.serverIds;
				String virtualLocation = vpnStartData.virtualLocation == null ? "" : vpnStartData.virtualLocation;
				String connectionType = String.valueOf(perf.getProperties().get("connection_type"));
				// VpnStartData.Builder has no setter for connectionType, so events built by
				// doReportVpnStart carry null here and an empty string is sent.
				String remoteId = vpnStartData.connectionType;
				return partnerApi.sendHydraError(
						appName, appVersion, "3.4.0", "", eventName, trackerName, code, reportedCode, 100L,
						trackerName, partnerId, serverIds, virtualLocation, "", connectionType, "",
						remoteId == null ? "" : remoteId
				)
						.continueWith(task -> true);
			} else {
				return Task.forResult(true);
			}
		}

		/**
		 * Nothing to free: each partner API instance is created per event and not kept.
		 */
		@Override
		public void release(Context context) {

		}

		/**
		 * Same string that the outer class passes as the transport name to sendBundle.
		 */
		@Override
		public String getKey() {
			return "internal";
		}

		/**
		 * Builds a new ApiInterface for every event, with carrier and access-token storage keyed
		 * by the event's carrier id inside the shared KeyValueStorage; the three requireNonNull
		 * calls throw if init has not run.
		 */
		private ApiInterface createPartnerApi(@NonNull ClientInfo clientInfo) {
			Context context = ObjectUtils.requireNonNull(this.context);
			KeyValueStorage storage = ObjectUtils.requireNonNull(this.storage);
			RequestQueueFactory factory = ObjectUtils.requireNonNull(partnerApiProvider);
			String carrierSlug = clientInfo.getCarrierId();
			ApiInterfaceBuilder builder = new ApiInterfaceBuilder();
			builder.setClientInfo(clientInfo);
			builder.setCarrierStorage(new CarrierStorage(storage, carrierSlug));
			builder.setAccessTokenStorage(new AccessTokenStorage(storage, carrierSlug));
			builder.setBaseUrl("");
			builder.setApiPath("");
			builder.setRequestQueue(factory.create(context, clientInfo));
			builder.setDeviceIdResolver(new DeviceIdResolver(context, new DeviceIdStorage(storage)));
			builder.setContext(context);
			builder.setCelpher(new PartnerCelpher(context));
			return builder.build();
		}
	}

	// A node ping is reported at most once per interval for the same tracker and server list.
	private boolean isPingExpired(@NonNull String trackerName, @NonNull String serverList) {
		// A key never written reads as 0, so the first ping for a tracker and server list is
		// always expired. Math.abs also treats a stored time in the future as elapsed once the gap
		// passes the interval. Example: a ping 10 hours ago gives 36,000,000 ms, below 86,400,000,
		// so it is not sent again.
		String key = buildPingKey(trackerName, serverList);
		long lastPingTime = storage.getLong(key, 0);
		return Math.abs(System.currentTimeMillis() - lastPingTime) > getPingInterval();
	}

	/**
	 * Returns milliseconds, the unit that sendPerformance sends as the time. Returns 0 when the
	 * host does not answer within 1000 ms or when the lookup throws.
	 */
	private static double measurePing(String host) {
		try {
			long now = System.currentTimeMillis();
			Inet4Address in = (Inet4Address) null;
			if (Inet4Address.getByName(host).isReachable(1000)) {
				// The start time is taken before getByName, so the result includes name resolution
				// as well as the reachability probe.
				long ttl = System.currentTimeMillis() - now;
				return ttl;
			}
		} catch (Throwable e) {
			logger.warnError(e);
		}
		return 0;
	}

	/**
	 * Joins the first IP of each successful connection with commas (first IPs a and b give "a,b")
	 * and sends it as serverIds; partnerId gets the credentials' client IP, or "" when there are
	 * no credentials. The null return is only the Task.call result.
	 */
	private Object doReportVpnStart(SessionInfo2 sessionInfo, ErrorWrapper requestError) throws Exception {
		List<ConnectionInfo> successInfo = sessionInfo.getConnectionStatus().getSuccessInfo();
		List<String> hosts = new ArrayList<>();
		for (ConnectionInfo connectionInfo : successInfo) {
			hosts.add(connectionInfo.getFirstIp());
		}
		String partnerId = TextUtils.join(",", hosts);
		Credentials credentials = sessionInfo.getCredentials();
		VpnStartData eventForSend = new VpnStartData.Builder()
				.setClientInfo(sessionInfo.getClientInfo())
				.setPartnerId(credentials == null ? "" : credentials.getClientIp())
				.setVirtualLocation(sessionInfo.getSessionConfig().getVirtualLocation())
				.setServerIds(partnerId)
				.setTrackerName(requestError.toTrackerName())
				.build();
		sendEvent("start_vpn", eventForSend);
		return null;
	}

	/**
	 * The error code is always 0 here and the event name doubles as the action extra; the callback
	 * is empty, so the send result is ignored.
	 */
	private void sendEvent(String eventName, VpnStartData event) {
		Gson jsonMapper = new Gson();
		Bundle extras = new Bundle();
		extras.putString("internal_extra_action", eventName);
		extras.putString("internal_extra_data", jsonMapper.toJson(event));
		extras.putLong("internal_extra_error_code", 0);
		eventSender.sendBundle(eventName, extras, "internal", bundle -> {
		});
	}

	/**
	 * Sends nothing while the throttle in isPingExpired is still running for this tracker and
	 * server list. partnerId falls back to the stored id when credentials are null or their client
	 * IP is empty. PingData's constructor does not keep partnerJson, so it is not part of the
	 * serialized data.
	 */
	private Object doReportNodePing(ConnectionStatus connectionStatus,
									String trackerName,
									Credentials credentials,
									ClientInfo clientInfo) throws Exception {
		List<ConnectionInfo> successInfo = connectionStatus.getSuccessInfo();
		List<String> hosts = new ArrayList<>();
		for (ConnectionInfo connectionInfo : successInfo) {
			hosts.add(connectionInfo.getFirstIp());
		}
		String serverList = TextUtils.join(",", hosts);
		Gson jsonMapper = new Gson();
		if (isPingExpired(trackerName, serverList)) {
			String partnerId = credentials == null ? "" : credentials.getClientIp();
			if (TextUtils.isEmpty(partnerId)) {
				partnerId = StorageUtils.getStoredId(context);
			}
			// measurePing already returns whole milliseconds, so this rounding changes nothing
			// except the type.
			double latency = Math.round(measurePing(serverList));
			Bundle eventExtras = new Bundle();
			PingData eventForSend = new PingData.Builder()
					.setPartnerId(partnerId)
					.setServerList(serverList)
					.setLatency(latency)
					.setClientInfo(clientInfo)
					.setTrackerName(trackerName)
					.setPartnerJson(new Gson().toJson(credentials))
					.build();
			// The action text matches the operation string that handlePerfEvent sends to the
			// partner API.
			eventExtras.putString("internal_extra_action", "VPN node ping");
			eventExtras.putString("internal_extra_data", jsonMapper.toJson(eventForSend));
			eventSender.sendBundle("perf", eventExtras, "internal", bundle -> {
			});
			// The time is saved once the event is handed to sendBundle, not when it is delivered,
			// so calls within the next 24 hours skip the ping.
			savePingTime(trackerName, serverList);
		}
		return null;
	}

	/**
	 * Runs on the given executor; Task.call catches exceptions into the returned Task, which is
	 * discarded, so the caller is not told of failures.
	 */
	public void reportVpnStart(SessionInfo2 sessionInfo, ErrorWrapper requestError, Executor executor) {
		Task.call(() -> doReportVpnStart(sessionInfo, requestError), executor);
	}

	void reportNodePing(@NonNull String trackerName,
						Credentials credentials,
						@NonNull ConnectionStatus connectionStatus,
						@NonNull ClientInfo clientInfo,
						@NonNull Executor executor) {

		// As in reportVpnStart, the Task is discarded, so an exception from doReportNodePing is
		// not passed to the caller.
		Task.call(() -> doReportNodePing(connectionStatus, trackerName, credentials, clientInfo), executor);

	}

	/**
	 * Example: tracker "t" and server list "a,b" give the key "internal_test_t_a,b".
	 */
	private String buildPingKey(String trackerName, String serverList) {
		return new StringBuilder().append("internal_test")
				.append("_")
				.append(trackerName)
				.append("_")
				.append(serverList)
				.toString();
	}

	private void savePingTime(@NonNull String trackerName, String serverList) {
		KeyValueStorage.Editor edit = storage.edit();
		edit.putLong(buildPingKey(trackerName, serverList), System.currentTimeMillis());
		edit.apply();
	}

	private long getPingInterval() {
		// 24 hours, which is 86,400,000 ms.
		return TimeUnit.HOURS.toMillis(24);
	}

	/**
	 * Ping payload written by doReportNodePing and read back by handlePerfEvent after a Gson round
	 * trip, so field names are part of the stored event format.
	 */
	static class PingData {

		private final ClientInfo clientInfo;
		final String partnerId;
		final String serverList;
		final double latency;
		public final String trackerName;

		PingData(String partnerId, String serverList, double latency, String trackerName, String partnerJson, ClientInfo clientInfo) {
			this.partnerId = partnerId;
			this.serverList = serverList;
			this.latency = latency;
			this.trackerName = trackerName;
			this.clientInfo = clientInfo;
		}

		public static class Builder {

			private ClientInfo clientInfo;
			private String partnerId;
			private String serverList;
			private double latency;
			private String trackerName;
			private String partnerJson;

			@Nullable
			public PingData build() {
				return new PingData(partnerId,
						serverList,
						latency,
						trackerName,
						partnerJson, clientInfo);
			}

			public Builder setClientInfo(@NonNull ClientInfo clientInfo) {
				this.clientInfo = clientInfo;
				return this;
			}

			public Builder setPartnerId(String partnerId) {
				this.partnerId = partnerId;
				return this;
			}

			public Builder setTrackerName(String trackerName) {
				this.trackerName = trackerName;
				return this;
			}

			public Builder setLatency(double latency) {
				this.latency = latency;
				return this;
			}

			public Builder setPartnerJson(String json) {
				this.partnerJson = json;
				return this;
			}

			public Builder setServerList(String serverList) {
				this.serverList = serverList;
				return this;
			}
		}
	}

	/**
	 * Start payload written by doReportVpnStart and read back by handleStartVpnEvent. The
	 * constructor keeps six of its nine arguments, and the builder has setters for only five, so
	 * connectionType, carrierId, connectionUri and version stay null.
	 */
	static class VpnStartData {

		final ClientInfo clientInfo;
		final String partnerId;
		final String serverIds;
		final String virtualLocation;
		final String connectionType;
		final String trackerName;

		VpnStartData(String trackerName, ClientInfo clientInfo, String partnerId, String serverIds,
					 String virtualLocation, String carrierId, String connectionUri, String version,
					 String connectionType) {
			this.trackerName = trackerName;
			this.clientInfo = clientInfo;
			this.partnerId = partnerId;
			this.serverIds = serverIds;
			this.virtualLocation = virtualLocation;
			this.connectionType = connectionType;
		}

		public static class Builder {

			private ClientInfo clientInfo;
			private String partnerId;
			private String serverIds;
			private String virtualLocation;
			private String carrierId;
			private String connectionUri;
			private String connectionType;
			private String version;
			private String trackerName;

			@Nullable
			public VpnStartData build() {
				return new VpnStartData(trackerName, clientInfo, partnerId, serverIds, virtualLocation,
						carrierId, connectionUri, version, connectionType);
			}

			public Builder setPartnerId(String partnerId) {
				this.partnerId = partnerId;
				return this;
			}

			public Builder setClientInfo(@NonNull ClientInfo clientInfo) {
				this.clientInfo = clientInfo;
				return this;
			}

			public Builder setVirtualLocation(String virtualLocation) {
				this.virtualLocation = virtualLocation;
				return this;
			}

			public Builder setServerIds(String serverIds) {
				this.serverIds = serverIds;
				return this;
			}

			public Builder setTrackerName(String trackerName) {
				this.trackerName = trackerName;
				return this;
			}
		}
	}
}
