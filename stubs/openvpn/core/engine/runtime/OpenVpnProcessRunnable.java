/* Stand-in for the OpenVPN process: it connects to the management socket and plays the process's side of the management protocol (hold, auth, states, byte counts of 0, SIGTERM); it opens no tunnel and reaches no server. */
package openvpn.core.engine.runtime;

import com.bradaza.caketube.ProxyConfig;
import com.bradaza.caketube.openvpn.ManagementCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OpenVpnProcessRunnable implements Runnable {

    public interface StartListener {

        /** The process is up and connected to the management socket. */
        void onStarted();

        /** The process could not be started. */
        void onStartFailed(Throwable error);
    }

    private final ManagementCallback managementCallback;
    private final ProcessLauncherFactory.Launcher launcher;
    private final StartListener startListener;

    public OpenVpnProcessRunnable(ManagementCallback managementCallback,
                                  ProcessLauncherFactory.Launcher launcher,
                                  StartListener startListener) {
        this.managementCallback = managementCallback;
        this.launcher = launcher;
        this.startListener = startListener;
    }

    @Override
    public void run() {
        int exitCode = 0;
        Socket socket = null;
        ScheduledExecutorService byteCounter = null;
        try {
            String[] endpoint = readEndpoint(ManagementSocket.endpointFile(launcher.getContext()));
            socket = new Socket(endpoint[0], Integer.parseInt(endpoint[1]));
            final Socket management = socket;
            PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            ProxyConfig proxy = launcher.getProxy();
            String remote = remoteOf(proxy.getConfig());
            boolean needsAuth = proxy.getUsername() != null && !proxy.getUsername().isEmpty();
            String username = null;
            int byteCountSeconds = 0;

            send(out, ">INFO:OpenVPN Management Interface Version 1 -- type 'help' for more info");
            send(out, ">HOLD:Waiting for hold release:0");
            String line;
            while (!Thread.currentThread().isInterrupted() && (line = in.readLine()) != null) {
                if (line.equals("state on")) {
                    send(out, "SUCCESS: real-time state notification set to ON");
                } else if (line.startsWith("bytecount ")) {
                    byteCountSeconds = Integer.parseInt(line.substring("bytecount ".length()).trim());
                    send(out, "SUCCESS: bytecount interval changed");
                } else if (line.equals("hold release")) {
                    send(out, "SUCCESS: hold release succeeded");
                    send(out, state("CONNECTING", "", "", ""));
                    if (needsAuth) {
                        send(out, ">PASSWORD:Need 'Auth' username/password");
                    } else {
                        byteCounter = connected(out, remote, byteCountSeconds);
                    }
                } else if (line.startsWith("username \"Auth\" ")) {
                    username = unquote(line.substring("username \"Auth\" ".length()));
                    send(out, "SUCCESS: 'Auth' username entered, but not yet verified");
                } else if (line.startsWith("password \"Auth\" ")) {
                    String password = unquote(line.substring("password \"Auth\" ".length()));
                    send(out, "SUCCESS: 'Auth' password entered, but not yet verified");
                    send(out, state("AUTH", "", "", ""));
                    // The credentials issued for this session are the only ones accepted.
                    if (proxy.getUsername().equals(username) && String.valueOf(proxy.getPassword()).equals(password)) {
                        byteCounter = connected(out, remote, byteCountSeconds);
                    } else {
                        send(out, ">PASSWORD:Verification Failed: 'Auth'");
                        send(out, ">FATAL:AUTH_FAILED");
                        exitCode = 1;
                        break;
                    }
                } else if (line.startsWith("signal ")) {
                    send(out, "SUCCESS: " + line.substring("signal ".length()) + " thrown");
                    send(out, state("EXITING", line.substring("signal ".length()), "", ""));
                    break;
                } else {
                    send(out, "ERROR: unknown command, enter 'help' for more options");
                }
            }
            management.close();
        } catch (Throwable e) {
            exitCode = 1;
            startListener.onStartFailed(e);
        } finally {
            if (byteCounter != null) {
                byteCounter.shutdownNow();
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            managementCallback.onProcessExited(exitCode);
        }
    }

    private ScheduledExecutorService connected(PrintWriter out, String remote, int byteCountSeconds) {
        // The local address field stays empty here, unlike a real OpenVPN client, which puts the
        // tunnel's local IP in its CONNECTED state line.
        send(out, state("CONNECTED", "SUCCESS", "", remote));
        if (byteCountSeconds <= 0) {
            return null;
        }
        ScheduledExecutorService counter = Executors.newSingleThreadScheduledExecutor();
        // Nothing goes through the stand-in, so both counts stay 0.
        counter.scheduleWithFixedDelay(() -> send(out, ">BYTECOUNT:0,0"),
                byteCountSeconds, byteCountSeconds, TimeUnit.SECONDS);
        return counter;
    }

    private static synchronized void send(PrintWriter out, String line) {
        out.print(line + "\n");
        out.flush();
    }

    private static String state(String name, String detail, String localIp, String remoteIp) {
        return ">STATE:" + (System.currentTimeMillis() / 1000) + "," + name + "," + detail + "," + localIp + "," + remoteIp + ",,,";
    }

    private static String[] readEndpoint(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            if (line == null) {
                throw new IOException("Empty management endpoint " + file);
            }
            String[] parts = line.trim().split("\\s+");
            if (parts.length != 2) {
                throw new IOException("Bad management endpoint " + line);
            }
            return parts;
        }
    }

    /** The host of the config's first "remote" line, or "". */
    private static String remoteOf(String config) {
        if (config != null) {
            for (String line : config.split("\n")) {
                String[] parts = line.trim().split("\\s+");
                if (parts.length >= 2 && parts[0].equals("remote")) {
                    return parts[1];
                }
            }
        }
        return "";
    }

    private static String unquote(String value) {
        String text = value.trim();
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        return text.replace("\\\"", "\"").replace("\\\\", "\\");
    }
}
