package com.anchorfree.sdk.provider;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.KeyValueStorage;
import com.anchorfree.sdk.RemoteConfigStorage;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.sdk.services.ServiceLocator;
import com.google.gson.Gson;

/**
 * URL provider of the telemetry upload (the "default" UCR transport). The transport builds it by
 * class name with no arguments, so its parts come from the ServiceLocator; the URL comes from the
 * carriers' remote configs (application.analytics).
 */
public class TelemetryUrlProvider extends RemoteConfigUrlProvider {

    public TelemetryUrlProvider() {
        super(ServiceLocator.getInstance().get(Gson.class),
                ServiceLocator.getInstance().get(ConfigSource.class),
                new SdkReportStore(ServiceLocator.getInstance().get(KeyValueStorage.class)),
                ServiceLocator.getInstance().get(RemoteConfigStorage.class),
                ServiceLocator.getInstance().get(ActionBroadcaster.class));
    }
}
