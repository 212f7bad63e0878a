/*
 * Runs an OpenVPN session on two threads, a management-socket thread and a process thread, which
 * share one ManagementCallback and start listener. start3 gets a launcher for the proxy config,
 * stops any earlier session, opens the socket, starts both threads and blocks until the management
 * connection is made. stop asks the socket to stop the VPN, then interrupts the process thread,
 * pausing one second after each step.
 */
package com.bradaza.caketube.openvpn;

import app.util.task.TaggedLogger;

import openvpn.core.engine.runtime.ManagementSocket;
import openvpn.core.engine.runtime.OpenVpnProcessRunnable;
import openvpn.core.engine.runtime.ProcessLauncherFactory;

import android.content.Context;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.bradaza.caketube.ProxyConfig;

/**
 *
 * Orchestrates 2 threads here:
 * 1. Socket to the Management API
 * 2. OpenVPN Process thread
 */
public class OpenVpnController implements VpnEngine {

    final static private TaggedLogger log = TaggedLogger.forTag("OpenVpnApi");

    private final Context context;
    private final SocketProtector probe;
    private final Object lock = new Object();
    private ProcessLauncherFactory launcherFactory;

    private Thread processThread = null;
    private ManagementSocket managementSocket;

    public OpenVpnController(Context context, SocketProtector probe, ProcessLauncherFactory launcherFactory) {
        this.context = context;
        this.probe = probe;
        this.launcherFactory = launcherFactory;
    }

    @Override
    public String extractField(String key, String state) {
        // The key argument is unused; for "a,b,c" this returns "c", and a string with fewer than
        // three fields gives null.
        String[] vals = state.split(",");
        if (vals.length > 2) {
            return vals[2];
        } else
            return null;
    }

    @Override
    public boolean start3(ProxyConfig proxy, VpnListener cb, TunnelCallback tunBuilder, OpenVpnProcessRunnable.StartListener startListener) {
        // A null launcher returns false before stop() runs, so an existing session stays up.
        ProcessLauncherFactory.Launcher launcher = launcherFactory.createLauncher(context, proxy);
        if (launcher == null)
            return false;

        //stop existing loop
        stop();

        ManagementCallback managementCallback = new ManagementCallback(context, probe, cb, tunBuilder);
        ManagementSocket socket = new ManagementSocket(context, proxy.getUsername(), proxy.getPassword(), managementCallback, startListener);
        //start socket
        if (socket.open(context)) {
            // The socket thread starts before the process thread; when open fails, neither starts
            // and start3 returns false.
            new Thread(socket, "OpenVPNManagementThread").start();
            managementSocket = socket;
            log.trace("started Socket Thread");
            //start process
            OpenVpnProcessRunnable runnable = new OpenVpnProcessRunnable(managementCallback, launcher, startListener);
            // The lock keeps stop from reading processThread while it is being replaced.
            synchronized (lock) {
                processThread = new Thread(runnable, "OpenVPNProcessThread");
                processThread.start();
            }
            managementSocket.awaitConnection();
            return true;
        } else
            return false;
    }

    /**
     * Stops process and socket
     */
    @Override
    public void stop() {
        // The one-second pause follows only a true stopVpn result, giving the process time to exit
        // before the interrupt.
        if (managementSocket != null && managementSocket.stopVpn()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // ignored, stopping continues
            }
        }
        synchronized (lock) {
            if (processThread != null) {
                processThread.interrupt();
                try {
                    // This sleep holds the lock, so start3 cannot swap in a new process thread
                    // during the wait.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // ignored, stopping continues
                }
            }
        }
    }
}
