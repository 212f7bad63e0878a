/*
 * Holds static state shared with the config-refresh code: the config provider, the callback that
 * TncManager registers when it is created, and a lazily built cache directory path. prefetch moves
 * work onto a shared executor. There, TncManager is created, its saved state is loaded, and a
 * network-change refresh is triggered, all off the calling thread.
 */
package app.tnc;

import app.tnc.manager.TncConfigProvider;
import app.tnc.core.TncCallback;
import app.common.thread.ExecutorProvider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.adnet.core.Volley;
import com.bytedance.sdk.component.adnet.core.NetClient;
import com.bytedance.sdk.component.adnet.core.RequestQueue;
import com.bytedance.sdk.component.adnet.core.VolleyLog;

import java.io.File;

public class NetSdkHelper {
    public static NetClient netClient;
    private static TncConfigProvider depend;
    private static TncCallback callback;
    private static String cacheDirPath;

    /**
     * Throws instead of returning null, so URL building and host lookup stop at once when no
     * provider is held.
     */
    public static TncConfigProvider getDepend() {
        if (depend == null) {
            throw new IllegalArgumentException("sITTNetDepend is null");
        }
        return depend;
    }

    /**
     * Builds a new queue on every call; requestConfig calls this once for each host it tries.
     */
    public static RequestQueue createRequestQueue(Context context) {
        return Volley.newRequestQueue(context);
    }

    public static void prefetch(Activity activity) {
        if (activity == null) {
            return;
        }
        // The task keeps only the application context, so the Activity is not held while the task
        // waits on the executor.
        final Context appContext = activity.getApplicationContext();
        ExecutorProvider.getInstance(activity.getApplicationContext())
                .getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        TncManager manager = TncManager.getInstance(appContext);
                        // loadState restores lastRefreshTime before onNetworkChanged runs the
                        // timing checks; onNetworkChanged finds sInstance set because getInstance
                        // on the line above created it.
                        manager.loadState();
                        TncManager.getInstance(appContext);
                        TncManager.onNetworkChanged(appContext);
                    }
                });
    }

    public static void setCallback(TncCallback listener) {
        callback = listener;
    }

    public static TncCallback getCallback() {
        return callback;
    }

    /**
     * The path is cached after the first successful call. If building the directory throws, the
     * error is logged and the previous value, which may still be null, is returned.
     */
    public static String getCacheDirPath(Context context) {
        try {
            if (TextUtils.isEmpty(cacheDirPath)) {
                File dir = new File(context.getCacheDir(), "VAdNetSdk");
                dir.mkdirs();
                cacheDirPath = dir.getAbsolutePath();
            }
        } catch (Throwable th) {
            VolleyLog.e(th, "init adnetsdk default directory error ");
        }
        return cacheDirPath;
    }
}
