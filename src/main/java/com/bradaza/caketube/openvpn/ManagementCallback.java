package com.bradaza.caketube.openvpn;

import app.util.task.TaggedLogger;

import openvpn.core.engine.runtime.ManagementSocket;

import android.content.Context;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.bradaza.caketube.status.VpnStatusCode;

/**
 * Turns what the OpenVPN process reports over the management interface into VpnListener calls:
 * the CONNECTED state, byte counts (received, sent) and fatal errors.
 */
public class ManagementCallback {

    private static final TaggedLogger log = TaggedLogger.forTag("ManagementCallback");
    // Codes of the errors this callback raises; OpenVPN itself reports only text.
    static final int CODE_FATAL = -1;
    static final int CODE_PROCESS_EXIT = -2;

    private final Context context;
    private final SocketProtector protector;
    private final VpnListener listener;
    private final TunnelCallback tunnelCallback;
    private volatile ManagementSocket socket;
    private volatile String state = "";

    public ManagementCallback(Context context, SocketProtector protector, VpnListener listener, TunnelCallback tunnelCallback) {
        this.context = context;
        this.protector = protector;
        this.listener = listener;
        this.tunnelCallback = tunnelCallback;
    }

    /**
     * The process is connected: ask for state and byte count events. The process starts once its
     * hold is released (">HOLD:").
     */
    public void onConnected(ManagementSocket socket) {
        this.socket = socket;
        socket.send("state on");
        socket.send("bytecount 1");
    }

    public void onMessage(String line) {
        if (line.startsWith(">STATE:")) {
            // >STATE:<time>,<state>,<detail>,<local ip>,<remote ip>,...
            String[] fields = line.substring(">STATE:".length()).split(",", -1);
            if (fields.length > 1) {
                onState(fields[1]);
            }
        } else if (line.startsWith(">BYTECOUNT:")) {
            String[] counts = line.substring(">BYTECOUNT:".length()).split(",");
            try {
                long bytesIn = Long.parseLong(counts[0].trim());
                long bytesOut = Long.parseLong(counts[1].trim());
                listener.onTrafficUpdate(bytesIn, bytesOut);
            } catch (RuntimeException e) {
                log.warnError(e);
            }
        } else if (line.startsWith(">HOLD:")) {
            ManagementSocket current = socket;
            if (current != null) {
                current.send("hold release");
            }
        } else if (line.startsWith(">FATAL:")) {
            listener.onError(new VpnStatusCode(line.substring(">FATAL:".length()), CODE_FATAL));
        }
    }

    /**
     * The process ended; a non-zero exit code is reported as an error.
     */
    public void onProcessExited(int exitCode) {
        log.debug("OpenVPN process exited with " + exitCode);
        if (exitCode != 0) {
            listener.onError(new VpnStatusCode("OpenVPN process exited with code " + exitCode, CODE_PROCESS_EXIT));
        }
    }

    public void onDisconnected() {
        socket = null;
    }

    public String getState() {
        return state;
    }

    private void onState(String newState) {
        state = newState;
        if ("CONNECTED".equals(newState)) {
            listener.onStateChanged();
        }
    }
}
