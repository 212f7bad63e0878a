/*
 * Extracts the "files" section of a remote config body and maps it with Gson to a
 * RemoteConfigLoader.FilesObject.
 */
package com.anchorfree.sdk;

import com.google.gson.Gson;

import com.anchorfree.partner.api.data.CallbackData;

import org.json.JSONObject;

public class FilesConfigReader {

    private final CallbackData source;
    private final Gson jsonMapper = new Gson();

    public FilesConfigReader(CallbackData source) {
        this.source = source;
    }

    public RemoteConfigLoader.FilesObject readFilesObject() {
        // A null source, a body that is not JSON, a missing "files" key or a Gson failure all
        // yield a new empty FilesObject instead of an exception.
        if (source == null) {
            return new RemoteConfigLoader.FilesObject();
        }
        try {
            JSONObject configJson = new JSONObject(source.getBody());
            JSONObject filesJson = configJson.optJSONObject("files");
            if (filesJson == null) {
                return new RemoteConfigLoader.FilesObject();
            } else {
                return jsonMapper.fromJson(filesJson.toString(), RemoteConfigLoader.FilesObject.class);
            }
        } catch (Throwable e) {
            return new RemoteConfigLoader.FilesObject();
        }
    }
}
