/*
 * Keeps a background connection to a relay server and hands each text message read from it to one
 * listener. connect() starts a single ConnectionThread that loops: open the socket if absent,
 * create writer and reader once, read one message, deliver it, then wait five seconds.
 * disconnect() clears the running flag, interrupts the thread and closes everything.
 */
package app.tunnel.ipc;

import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;

import android.os.SystemClock;

import java.io.IOException;
import java.net.Socket;

public class RelayClient {

    private final TaggedLogger logger = TaggedLogger.forTag("Server2Client");
    private final String host;
    private final int port;
    private MessageListener listener;
    private ConnectionThread connectionThread;

    public RelayClient() {
        // Host comes from the vpn.relay.host system property when set, otherwise the fixed
        // default; the port is always 5555.
        this(System.getProperty("vpn.relay.host", "100.64.250.1"), 5555);
    }

    public RelayClient(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Logs every message even when no listener is set; delivery runs on the connection thread.
     */
    private void deliverMessage(String message) {
        logger.debug(message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * Set message listener.
     * @param listener MessageListener
     */
    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * Start the thread that connects to the relay server.
     */
    public void connect() {
        logger.info("a = " + host + ", b = " + port);
        if (connectionThread == null) {
            logger.debug("init with " + host + ":" + port);
            connectionThread = new ConnectionThread();
            connectionThread.start();
        }
    }

    /**
     * Stop the connection thread.
     */
    public void disconnect() {
        // Acts only after run() has set running; the field is then nulled so a later connect()
        // starts a fresh thread.
        if (connectionThread != null && connectionThread.running) {
            logger.info("notifyStopped");
            connectionThread.shutdown();
            connectionThread = null;
        } else {
            logger.info("not running");
        }
    }

    private class ConnectionThread extends Thread {

        private Socket conn;
        private SocketWriter w;
        private SocketReader r;
        private boolean running = false;

        /**
         * Reads r once into a local so a concurrent close() nulling it between check and use can't
         * dereference null.
         */
        private void readMessage() {
            SocketReader reader = r;
            if (reader != null) {
                String message = reader.readMessage();
                if (message != null) {
                    deliverMessage(message);
                }
            }
        }

        private void openWriter() {
            if (w == null) {
                ObjectUtils.requireNonNull(conn);
                w = SocketWriter.create(conn);
                if (w != null) {
                    w.start();
                }
            }
        }

        private void openSocket() {
            if (conn != null) {
                return;
            }
            try {
                // Any failure, unchecked errors included, is caught and logged, leaving conn null
                // so run() skips reader and writer and retries after the sleep.
                conn = new Socket(host, port);
            } catch (Throwable e) {
                logger.warnWithError("failed", e);
            }
        }

        private void openReader() {
            if (r == null) {
                ObjectUtils.requireNonNull(conn);
                r = SocketReader.create(conn);
            }
        }

        /**
         * Synchronized because shutdown() on the caller's thread and the end of run() both call
         * it; nulling w and r makes repeat calls skip them.
         */
        public synchronized void close() {
            if (w != null) {
                w.quit();
                w = null;
            }
            if (r != null) {
                r.close();
                r = null;
            }
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException e) {
                logger.warnWithError("close failed", e);
            }
        }

        public void shutdown() {
            running = false;
            interrupt();
            close();
        }

        @Override
        public void run() {
            running = true;

            while (!isInterrupted() && running) {
                openSocket();
                if (conn != null) {
                    openWriter();
                    openReader();
                    readMessage();
                }

                // Skips the five-second wait after a shutdown during this pass, since
                // SystemClock.sleep does not end early on interrupt.
                if (!running) break;
                SystemClock.sleep(5000);
            }

            close();
        }
    }
}
