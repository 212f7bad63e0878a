package app.tunnel.ipc;

import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Reads relay messages from a socket, one UTF-8 line per message.
 */
public class SocketReader {

    private static final TaggedLogger logger = TaggedLogger.forTag("SocketReader");

    private final BufferedReader reader;

    private SocketReader(BufferedReader reader) {
        this.reader = reader;
    }

    /**
     * Returns null when the socket has no readable stream.
     */
    @Nullable
    public static SocketReader create(Socket socket) {
        try {
            return new SocketReader(new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            logger.warnWithError("reader failed", e);
            return null;
        }
    }

    /**
     * Blocks until a whole message arrives. Returns null at the end of the stream or on an error.
     */
    @Nullable
    public String readMessage() {
        try {
            return reader.readLine();
        } catch (IOException e) {
            logger.warnWithError("read failed", e);
            return null;
        }
    }

    public void close() {
        try {
            reader.close();
        } catch (IOException e) {
            logger.warnWithError("close failed", e);
        }
    }
}
