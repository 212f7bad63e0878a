/*
 * Runs the local end of the OpenVPN management link for one session. open() must succeed first;
 * run(), usually on its own thread, then accepts one client, while awaitConnection() lets the
 * starting code block until that accept happens or is given up. writer is the state shared across
 * threads: it is non-null only while a client is attached, and send(), stopVpn() and isConnected()
 * all depend on it.
 */
package openvpn.core.engine.runtime;

import app.util.task.TaggedLogger;

import android.content.Context;

import com.bradaza.caketube.openvpn.ManagementCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Server end of the OpenVPN management interface. open() listens on a loopback port and writes
 * "<host> <port>" to the endpoint file, where the OpenVPN process finds it and connects as the
 * management client. run() serves that one client: it answers the auth request with the
 * session's username and password and hands every other line to the ManagementCallback.
 */
public class ManagementSocket implements Runnable {

    private static final TaggedLogger log = TaggedLogger.forTag("ManagementSocket");
    private static final String ENDPOINT_FILE = "mgmtsocket";
    private static final long CONNECT_TIMEOUT_SECONDS = 30;

    private final String username;
    private final String password;
    private final ManagementCallback callback;
    private final OpenVpnProcessRunnable.StartListener startListener;
    private final File endpointFile;
    /**
     * Counted down both after an accept and in run()'s cleanup, so awaitConnection() returns as
     * soon as either happens.
     */
    private final CountDownLatch connected = new CountDownLatch(1);

    private ServerSocket serverSocket;
    /**
     * Volatile because send(), stopVpn() and isConnected() read it from threads other than the one
     * running run().
     */
    private volatile PrintWriter writer;

    public ManagementSocket(Context context, String username, String password,
                            ManagementCallback callback,
                            OpenVpnProcessRunnable.StartListener startListener) {
        this.username = username;
        this.password = password;
        this.callback = callback;
        this.startListener = startListener;
        this.endpointFile = endpointFile(context);
    }

    /**
     * Where the management endpoint of the current session is published.
     */
    public static File endpointFile(Context context) {
        return new File(context.getCacheDir(), ENDPOINT_FILE);
    }

    public boolean open(Context context) {
        try {
            // Port 0 lets the system pick a free port, and a backlog of 1 queues a single pending
            // connection on the loopback interface only.
            serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            try (Writer endpoint = new OutputStreamWriter(new FileOutputStream(endpointFile), StandardCharsets.UTF_8)) {
                endpoint.write(serverSocket.getInetAddress().getHostAddress() + " " + serverSocket.getLocalPort() + "\n");
            }
            return true;
        } catch (IOException e) {
            log.warnWithError("Unable to open management socket", e);
            // Closing here releases the port when only the file write failed; a later run() then
            // fails at accept and goes straight to its cleanup.
            closeServer();
            return false;
        }
    }

    @Override
    public void run() {
        ServerSocket server = serverSocket;
        // Without a successful open() there is nothing to accept, so no callback is invoked.
        if (server == null) {
            return;
        }
        try (Socket client = server.accept()) {
            // The listener is closed right after the first accept, so no second client can attach
            // to this session.
            closeServer();
            writer = new PrintWriter(new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8), true);
            // writer is set before the latch is released, so a caller leaving awaitConnection()
            // after a connect already sees isConnected() as true.
            connected.countDown();
            startListener.onStarted();
            callback.onConnected(this);
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                handleLine(line);
            }
        } catch (IOException e) {
            // Also reached when closeServer() runs during accept, for example after the connect
            // timeout or from stopVpn(), because closing the listener makes accept throw.
            log.debug("Management connection ended: " + e.getMessage());
        } finally {
            writer = null;
            closeServer();
            // Released here as well so a waiter is freed even if no client ever connected;
            // counting down a latch already at zero has no effect.
            connected.countDown();
            //noinspection ResultOfMethodCallIgnored
            endpointFile.delete();
            callback.onDisconnected();
        }
    }

    /**
     * Waits until the process connects, the socket is closed, or CONNECT_TIMEOUT_SECONDS pass;
     * on a timeout the socket is closed.
     */
    public void awaitConnection() {
        try {
            if (!connected.await(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                log.warn("OpenVPN process did not connect to the management socket");
                closeServer();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Asks the process to exit. False when no process is connected.
     */
    public boolean stopVpn() {
        // With no client yet, closing the listener aborts a pending accept, so run() ends through
        // its cleanup.
        if (writer == null) {
            closeServer();
            return false;
        }
        return send("signal SIGTERM");
    }

    public boolean isConnected() {
        return writer != null;
    }

    public boolean send(String command) {
        // Read once into a local so a concurrent reset to null in run() cannot strike between the
        // check and the write.
        PrintWriter out = writer;
        if (out == null) {
            return false;
        }
        // Password commands are logged masked so the secret never appears in the log.
        log.debug("> " + (command.startsWith("password") ? "password ***" : command));
        out.print(command + "\n");
        out.flush();
        // PrintWriter swallows IOExceptions, so checkError is the only signal; false means the
        // command may not have arrived.
        return !out.checkError();
    }

    private void handleLine(String line) {
        log.debug("< " + line);
        // Only this prefix triggers the credential reply; any other prompt goes to the callback.
        if (line.startsWith(">PASSWORD:Need 'Auth'")) {
            send("username \"Auth\" " + quote(username));
            send("password \"Auth\" " + quote(password));
        } else {
            callback.onMessage(line);
        }
    }

    /**
     * Synchronized because open(), run(), awaitConnection() and stopVpn() can call it from
     * different threads; closing an already closed ServerSocket does nothing.
     */
    private synchronized void closeServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String quote(String value) {
        String text = value == null ? "" : value;
        // Backslashes are escaped before quotes so the backslash added before each quote is not
        // doubled again. For example a"b\c becomes "a\"b\\c", and null becomes "".
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
