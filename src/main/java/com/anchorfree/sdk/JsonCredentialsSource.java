/*
 * Config patcher that applies a JSON array stored at construction to the request string through
 * JsonPatcher and returns the patched JSON.
 */
package com.anchorfree.sdk;

import app.vpn.core.JsonPatcher;
import app.util.task.TaggedLogger;

import android.text.TextUtils;

import com.anchorfree.partner.api.model.Credentials;

import org.json.JSONArray;

class JsonCredentialsSource implements HydraCredentialsSource.ConfigPatcher {

    private final TaggedLogger logger;
    private final String json;

    JsonCredentialsSource(TaggedLogger logger, String json) {
        this.logger = logger;
        this.json = json;
    }



    @Override
    public String apply(Credentials credentials, String request, FireshieldSettings fireshieldSettings, SessionConfig config) throws Exception {
        // A parse or patch failure, Errors included, is only logged; the unmodified request is
        // returned then, and also when json is null or empty.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonPath = new JSONArray(json);
                JsonPatcher patcher = new JsonPatcher(request);
                patcher.apply(jsonPath);
                return patcher.toJson();
            }
        } catch (Throwable e) {
            logger.warnError(e);
        }
        return request;
    }
}
