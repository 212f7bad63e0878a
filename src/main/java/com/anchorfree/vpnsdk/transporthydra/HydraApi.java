/*
 * Declares the engine calls the hydra transport uses, which fall into session lifecycle, state and
 * setting queries, and notifications passed to the engine.
 */
package com.anchorfree.vpnsdk.transporthydra;

import android.content.Context;

import com.anchorfree.hdr.HydraConnInfo;
import com.anchorfree.hdr.HydraHeaderListener;

import java.util.List;

/**
 * Java side of the hydra engine, as HydraTransport drives it.
 */
public interface HydraApi {

    /**
     * In HydraApiImpl, attach stores the context that init later passes to the engine, so attach
     * comes first there.
     */
    void attach(Context context);

    void init();

    String getConnectionLog();

    List<HydraConnInfo> getConnectionInfo(int type);

    int getDefaultSetting();

    int getSetting(String name);

    int getPid();

    void sendEvent(String event, String value);

    void notifyRevoke();

    void prepareStart();

    void start(String config, boolean flagA, boolean flagB, boolean flagC,
               String cacheDir, String pkiCert, HydraHeaderListener listener);

    void stop();

    void updateConfig(String config);

    void notifyNetworkChange(int networkType);

    String getState();
}
