/*
 * Android ContentProvider used only to start the SDK. On creation it sets up services, builds the
 * SdkCore and publishes it; it also answers an init call while exposing no data.
 */
package com.anchorfree.sdk;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;

public class UnifiedSdkInitProvider extends ContentProvider {

    /**
     * Static holder of the core. It is assigned in onCreate, once per provider instance, and
     * published to SdkCoreHolder, where SdkCore.getInstance reads it.
     */
    @SuppressLint("StaticFieldLeak")
    static SdkCore sdk = null;
    private static final TaggedLogger LOG = TaggedLogger.forTag("UnifiedSDKInitProvider");

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A caller invoking the method init gets a bundle with done set to true. Android runs
        // onCreate before a provider answers calls, so the reply arrives only after setup.
        if ("init".equals(method)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("done", true);
            return bundle;
        }
        return super.call(method, arg, extras);
    }

    @Override
    public boolean onCreate() {
        LOG.debug("onCreate");
        Context context = getContext();
        ObjectUtils.requireNonNull(context);
        // Services are set up before SdkCore is constructed, and the holder is assigned only after
        // construction finishes.
        SdkBootstrap.initServices(context);
        sdk = new SdkCore(context);
        SdkCoreHolder.core = sdk;
        return true;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        // Query, insert, update, delete and type lookups are inert, giving null or 0 for every
        // URI.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
