/*
 * Answers frequency-control questions across processes by routing them through
 * ContentResolver.getType. The static methods build a URI from the base, the "t_frequent" segment
 * and a method name, adding an rit query parameter for checkFrequency. On the serving side, the
 * instance getType reads the method name back from the path, asks FrequencyController and returns
 * the answer as a string. Booleans travel as "true"/"false", and maxRit travels as its raw string.
 * The insert, update, query and delete hooks do nothing here, so getType is the only channel.
 */
package com.bytedance.sdk.openadsdk.multipro.frequency;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.frequency.FrequencyController;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;

public class FrequencyProvider implements MultiProcessProvider {

    /**
     * Returns false when there is no app context, no resolver, any call throws, or the reply is
     * anything other than "true", so every failure collapses into false.
     */
    public static boolean checkFrequency(String ritStr) {
        if(SdkServiceLocator.getAppContext() == null) {
            return false;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String result = contentResolver.getType(Uri.parse(getBaseUri() + "checkFrequency?rit=" + ritStr));
                return "true".equals(result);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean isSilent() {
        if(SdkServiceLocator.getAppContext() == null) {
            return false;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String result = contentResolver.getType(Uri.parse(getBaseUri() + "isSilent"));
                return "true".equals(result);
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Returns null on the same failures that make the boolean calls return false, and also when
     * the serving side answers null.
     */
    public static String getMaxRit() {
        if(SdkServiceLocator.getAppContext() == null) {
            return null;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                return contentResolver.getType(Uri.parse(getBaseUri() + "maxRit"));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Returns null rather than throwing, so callers only need the null check.
     */
    private static ContentResolver getResolver() {
        try {
            if (SdkServiceLocator.getAppContext() != null) {
                return SdkServiceLocator.getAppContext().getContentResolver();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private static String getBaseUri() {
        return MultiProcessConfig.URI_CONTENT + "/t_frequent/";
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Logger.log("FrequentCallProviderImpl", "get type uri: " + uri);
        // The method name is the third piece of the path split on "/": path /t_frequent/isSilent
        // splits into "", "t_frequent", "isSilent".
        String[] split = uri.getPath().split("/");
        String method = split[2];
        boolean result = false;
        if ("checkFrequency".equals(method)) {
            // The rit parameter is read back exactly as checkFrequency appended it to the URI.
            String ritStr = uri.getQueryParameter("rit");
            result = FrequencyController.getInstance().checkFrequency(ritStr);
        } else if("isSilent".equals(method)) {
            result = FrequencyController.getInstance().isSilent();
        } else if("maxRit".equals(method)) {
            // maxRit skips the boolean encoding and passes the controller's string through
            // unchanged.
            return FrequencyController.getInstance().getMaxRit();
        } else {
            // Unknown method names yield null, which the boolean client methods turn into false.
            return null;
        }
        return result ? "true" : "false";
    }

    @Override
    public void release() {

    }

    @Override
    public String getTableName() {
        // The same segment that getBaseUri places in client URIs.
        return "t_frequent";
    }

    private Context context;
}
