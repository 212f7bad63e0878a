/*
 * Stand-in for the hydra native engine: it reports "S:C1" after a start, reads the packets that
 * apps write into the TUN and counts them as sent (no server answers, so nothing is received), and
 * ticks its byte counters as "B:<down>,<up>" until stopped.
 */
package com.anchorfree.hdr;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AFHydra {

    /** Interval of the "B:" traffic ticks. */
    public static final long TRAFFIC_TICK_MILLIS = 1000L;

    private static final ScheduledExecutorService engineThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "HydraEngine");
        thread.setDaemon(true);
        return thread;
    });

    private static final Object lock = new Object();
    private static HydraHeaderListener listener;
    private static ScheduledFuture<?> ticks;
    private static String state = "IDLE";
    private static String config = "";
    private static long bytesDown = 0;
    private static long bytesUp = 0;
    // The engine event a start reports instead of connecting: header "E:<code>" and its message.
    private static String refusalHeader;
    private static String refusalMessage;

    private AFHydra() {
    }

    public static void init(Context context) {
        // nothing to load: there is no native library behind the stand-in
    }

    /**
     * Starts a session: on the engine thread it reports "S:C1" with the server address, then
     * "B:<down>,<up>" every TRAFFIC_TICK_MILLIS until stop. The flags, cache dir and certificate
     * are engine options the stand-in does not use.
     */
    public static void start(String cfg, boolean flagA, boolean flagB, boolean flagC,
                             String cacheDir, String pkiCert, HydraHeaderListener headerListener) {
        synchronized (lock) {
            stopTicks();
            listener = headerListener;
            config = cfg == null ? "" : cfg;
            bytesDown = 0;
            bytesUp = 0;
            state = "CONNECTING";
            final HydraHeaderListener target = headerListener;
            final String address = firstServer(config);
            readTun(config, headerListener);
            final String refusedHeader = refusalHeader;
            final String refusedMessage = refusalMessage;
            engineThread.execute(() -> {
                synchronized (lock) {
                    if (listener != target) {
                        return;
                    }
                    state = refusedHeader == null ? "CONNECTED" : "IDLE";
                }
                if (refusedHeader != null) {
                    target.onHdr(refusedHeader, refusedMessage);
                } else {
                    target.onHdr("S:C1", address);
                }
            });
            ticks = engineThread.scheduleWithFixedDelay(() -> {
                long down;
                long up;
                synchronized (lock) {
                    if (listener != target) {
                        return;
                    }
                    down = bytesDown;
                    up = bytesUp;
                }
                target.onHdr("B:" + down + "," + up, "");
            }, TRAFFIC_TICK_MILLIS, TRAFFIC_TICK_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    public static void stop() {
        synchronized (lock) {
            stopTicks();
            listener = null;
            state = "IDLE";
        }
    }

    public static void updateConfig(String cfg) {
        synchronized (lock) {
            config = cfg == null ? "" : cfg;
        }
    }

    /**
     * Reports an engine error "E:<code>" with its message to the running session, as the engine
     * does when a server refuses the client.
     */
    public static void reportError(int code, String message) {
        final HydraHeaderListener target;
        synchronized (lock) {
            target = listener;
        }
        if (target != null) {
            engineThread.execute(() -> target.onHdr("E:" + code, message));
        }
    }

    /** From now on a start reports "E:<code>" with the message instead of connecting, as when no server answers. */
    public static void refuseStarts(int code, String message) {
        synchronized (lock) {
            refusalHeader = "E:" + code;
            refusalMessage = message;
        }
    }

    /** From now on a start connects again, as before any refuseStarts. */
    public static void acceptStarts() {
        synchronized (lock) {
            refusalHeader = null;
            refusalMessage = null;
        }
    }

    public static String getState() {
        synchronized (lock) {
            return state;
        }
    }

    public static String getConnectionLog() {
        return "";
    }

    public static List<HydraConnInfo> getConnectionInfo(int type) {
        return Collections.emptyList();
    }

    public static int getSetting(String name) {
        return 0;
    }

    public static int getDefaultSetting() {
        return 0;
    }

    public static int getPid() {
        return android.os.Process.myPid();
    }

    public static void sendEvent(String event, String value) {
    }

    public static void notifyRevoke() {
    }

    public static void notifyNetworkChange(int networkType) {
    }

    public static void NativeCustomCategoryRulesApply(String[] resources, int resourceType, int operation, String category) {
    }

    /** Counts what arrives on the TUN named by the config's "tun_fd" until the session ends. */
    private static void readTun(String cfg, HydraHeaderListener target) {
        final int fd;
        try {
            fd = Integer.parseInt(new JSONObject(cfg).optString("tun_fd", ""));
        } catch (Exception e) {
            return;
        }
        Thread reader = new Thread(() -> {
            byte[] packet = new byte[1500];
            try (java.io.InputStream tun = new java.io.FileInputStream("/proc/self/fd/" + fd)) {
                while (true) {
                    int read = tun.read(packet);
                    synchronized (lock) {
                        if (listener != target) {
                            return;
                        }
                        bytesUp += Math.max(read, 0);
                    }
                    if (read < 0) {
                        Thread.sleep(100);
                    }
                }
            } catch (java.io.IOException | InterruptedException ignored) {
                // The TUN was closed.
            }
        }, "HydraTun");
        reader.setDaemon(true);
        reader.start();
    }

    private static void stopTicks() {
        if (ticks != null) {
            ticks.cancel(false);
            ticks = null;
        }
    }

    /**
     * The first server of sd.routes.default.sections[0].servers: its first ip, else its domain,
     * else "".
     */
    private static String firstServer(String cfg) {
        try {
            JSONObject sd = new JSONObject(cfg).optJSONObject("sd");
            JSONObject routes = sd != null ? sd.optJSONObject("routes") : null;
            JSONObject route = routes != null ? routes.optJSONObject("default") : null;
            JSONArray sections = route != null ? route.optJSONArray("sections") : null;
            JSONObject section = sections != null ? sections.optJSONObject(0) : null;
            JSONArray servers = section != null ? section.optJSONArray("servers") : null;
            JSONObject server = servers != null ? servers.optJSONObject(0) : null;
            if (server == null) {
                JSONArray list = new JSONObject(cfg).optJSONArray("servers");
                server = list != null ? list.optJSONObject(0) : null;
                if (server != null) {
                    return server.optString("address", "");
                }
            }
            if (server != null) {
                JSONArray ips = server.optJSONArray("ips");
                if (ips != null && ips.length() > 0) {
                    return ips.optString(0, "");
                }
                return server.optString("domain", "");
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
