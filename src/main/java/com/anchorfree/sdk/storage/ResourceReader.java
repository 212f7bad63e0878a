/*
 * Reads text from a file or from the app's raw resources through the Android context. readFile and
 * readRawResourceByName swallow failures and return an empty string, while readStringResource lets
 * the IOException reach its caller.
 */
package com.anchorfree.sdk.storage;

import android.content.Context;

import app.util.io.ByteStreams;
import app.util.io.IoUtils;

import com.anchorfree.vpnsdk.vpnservice.config.VpnConfigProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class ResourceReader {

    private final Context context;

    public ResourceReader(Context context) {
        this.context = context;
    }

    public String readFile(File file) {
        try (InputStream inputStream = new FileInputStream(file)) {
            byte[] bytes = ByteStreams.readBytes(inputStream);
            // Bytes are decoded as UTF-8 whatever the platform default charset is.
            String cachedConfig = new String(bytes, Charset.forName("UTF-8"));
            return cachedConfig;
        } catch (IOException e) {
            return "";
        }
    }

    public String readStringResource(int resId) throws IOException {
        return IoUtils.readString(context.getResources().openRawResource(resId));
    }

    /**
     * The name is resolved to a resource id through VpnConfigProvider with 0 as the default; any
     * lookup, open or read failure ends in the catch.
     */
    public String readRawResourceByName(String resourceName) {
        try {
            return IoUtils.readString(context.getResources()
                    .openRawResource(VpnConfigProvider.readIntConfig(context, resourceName, 0)));
        } catch (Throwable ignored) {
            return "";
        }
    }

}
