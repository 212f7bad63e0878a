/*
 * Forwards each HydraApi call to the engine's static AFHydra methods. Only the stored context and
 * the initialized flag are state here, and both are changed under the instance lock. attach must
 * run before init, because init passes the stored context to the engine. prepareStart runs init
 * itself and stops a session that is not IDLE before a new start.
 */
package com.anchorfree.vpnsdk.transporthydra;

import app.util.task.TaggedLogger;

import android.content.Context;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.hdr.HydraConnInfo;
import com.anchorfree.hdr.HydraHeaderListener;

import java.util.Collections;
import java.util.List;

/**
 * HydraApi over the engine's static entry points. attach keeps the application context; init
 * hands it to the engine once.
 */
public class HydraApiImpl implements HydraApi {

    private static final TaggedLogger log = TaggedLogger.forTag("HydraApi");

    private Context context;
    private boolean initialized = false;

    @Override
    public synchronized void attach(Context context) {
        // The application context is kept so the engine is not tied to the lifetime of the
        // component that attached it.
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void init() {
        // The flag makes later calls no-ops, and synchronized keeps two threads from both
        // initializing the engine.
        if (!initialized) {
            AFHydra.init(context);
            initialized = true;
        }
    }

    @Override
    public String getConnectionLog() {
        return AFHydra.getConnectionLog();
    }

    @Override
    public List<HydraConnInfo> getConnectionInfo(int type) {
        List<HydraConnInfo> info = AFHydra.getConnectionInfo(type);
        // A null list from the engine becomes an empty list, so callers can iterate it without a
        // null check.
        return info == null ? Collections.<HydraConnInfo>emptyList() : info;
    }

    @Override
    public int getDefaultSetting() {
        return AFHydra.getDefaultSetting();
    }

    @Override
    public int getSetting(String name) {
        return AFHydra.getSetting(name);
    }

    @Override
    public int getPid() {
        return AFHydra.getPid();
    }

    @Override
    public void sendEvent(String event, String value) {
        AFHydra.sendEvent(event, value);
    }

    @Override
    public void notifyRevoke() {
        AFHydra.notifyRevoke();
    }

    /**
     * The engine runs one session at a time, so a session left running is stopped first.
     */
    @Override
    public void prepareStart() {
        // Initializing first means the state query below goes to a ready engine.
        init();
        // The literal is on the left, so a null state counts as not IDLE and leads to a stop, just
        // like a state such as CONNECTED.
        if (!"IDLE".equals(AFHydra.getState())) {
            log.debug("Stopping the previous hydra session before a new start");
            AFHydra.stop();
        }
    }

    @Override
    public void start(String config, boolean flagA, boolean flagB, boolean flagC,
                      String cacheDir, String pkiCert, HydraHeaderListener listener) {
        AFHydra.start(config, flagA, flagB, flagC, cacheDir, pkiCert, listener);
    }

    @Override
    public void stop() {
        AFHydra.stop();
    }

    @Override
    public void updateConfig(String config) {
        AFHydra.updateConfig(config);
    }

    @Override
    public void notifyNetworkChange(int networkType) {
        AFHydra.notifyNetworkChange(networkType);
    }

    @Override
    public String getState() {
        return AFHydra.getState();
    }
}
