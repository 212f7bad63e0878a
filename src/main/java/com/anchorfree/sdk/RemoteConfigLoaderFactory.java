/*
 * Factory that ServiceLocator calls to build a RemoteConfigLoader for one carrier. It combines the
 * constructor's storage, Gson and broadcaster with a ServerApi and the RemoteConfigStorage from
 * ServiceLocator, and keys both the repository and the loader by the client's carrier id.
 */
package com.anchorfree.sdk;

import bolts.Task;
import com.google.gson.Gson;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.storage.StorageUtils;

import java.util.Map;

public class RemoteConfigLoaderFactory implements ServiceLocator.Factory<RemoteConfigLoader> {

	private final Context context;
	private ConfigSource remoteConfigApi;
	private final Gson gson;
	private final KeyValueStorage storage;
	private final ActionBroadcaster scheduler;

	public RemoteConfigLoaderFactory(@NonNull Context context, @NonNull ConfigSource remoteConfigApi, @NonNull Gson gson, @NonNull KeyValueStorage storage, @NonNull ActionBroadcaster scheduler) {
		this.context = context;
		this.remoteConfigApi = remoteConfigApi;
		this.gson = gson;
		this.storage = storage;
		this.scheduler = scheduler;
	}

	/**
	 * Returns null when parameters are null or lack a ClientInfo under "client". "backend" is
	 * optional: without it a ServerApi is built from the client info, the stored id and a
	 * SessionProbeProvider over the VpnServiceWrapper from ServiceLocator, running on the bolts
	 * background executor. A value of the wrong type under either key throws ClassCastException.
	 */
	@Override
	public RemoteConfigLoader create(@Nullable Map<String, Object> parameters) {
		if (parameters == null) {
			return null;
		}

		ClientInfo clientInfo = (ClientInfo) parameters.get("client");
		if (clientInfo == null) {
			return null;
		}
		ServerApi api = (ServerApi) parameters.get("backend");
		if (api == null) {
			VpnServiceWrapper vpnBinder = ServiceLocator.getInstance().get(VpnServiceWrapper.class);
			api = ServerApiFactory.create(context, clientInfo, "3.4.0", StorageUtils.getStoredId(context), new SessionProbeProvider(remoteConfigApi, "remote-config", vpnBinder), Task.BACKGROUND_EXECUTOR);
		}
		RemoteConfigStorage remoteConfigStorage = ServiceLocator.getInstance().get(RemoteConfigStorage.class);

		RemoteConfigRepository remoteConfigRepository = new RemoteConfigRepository(gson, remoteConfigStorage, clientInfo.getCarrierId());
		return new RemoteConfigLoader(storage, new ServerRequests(api), clientInfo.getCarrierId(), remoteConfigRepository, scheduler);
	}
}
