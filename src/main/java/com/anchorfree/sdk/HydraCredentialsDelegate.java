/*
 * Config patcher that ignores the incoming request and session config and builds the whole config
 * string through HydraConfigBuilder.
 */
package com.anchorfree.sdk;

import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.sdk.hydra.HydraConfigBuilder;

class HydraCredentialsDelegate implements HydraCredentialsSource.ConfigPatcher {

    private final HydraConfigBuilder source;

    HydraCredentialsDelegate(HydraConfigBuilder source) {
        this.source = source;
    }

    @Override
    public String apply(Credentials credentials, String request, FireshieldSettings fireshieldSettings, SessionConfig config) throws Exception {
        // Reads fireshieldSettings' token, config, include and exclude directly, so
        // fireshieldSettings must not be null.
        return source.build(credentials,  fireshieldSettings.token, fireshieldSettings.config, fireshieldSettings.include, fireshieldSettings.exclude);
    }
}
