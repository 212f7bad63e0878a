package app.tunnel.ipc;

import android.os.HandlerThread;

import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Thread that owns the writing side of a relay socket; quit() ends it and closes the stream.
 */
public class SocketWriter extends HandlerThread {

    private static final TaggedLogger logger = TaggedLogger.forTag("SocketWriter");

    private final OutputStream output;

    private SocketWriter(OutputStream output) {
        super("RelaySocketWriter");
        this.output = output;
    }

    /**
     * Returns null when the socket has no writable stream.
     */
    @Nullable
    public static SocketWriter create(Socket socket) {
        try {
            return new SocketWriter(socket.getOutputStream());
        } catch (IOException e) {
            logger.warnWithError("writer failed", e);
            return null;
        }
    }

    @Override
    public boolean quit() {
        boolean quit = super.quit();
        try {
            output.close();
        } catch (IOException e) {
            logger.warnWithError("close failed", e);
        }
        return quit;
    }
}
