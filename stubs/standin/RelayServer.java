/*
 * Stand-in for the VPN server's message relay, which the SDK reaches inside the tunnel: accepts
 * the client's connection and sends it the messages handed to send(), one per line.
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RelayServer {
    private final ServerSocket serverSocket;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    private RelayServer(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress("127.0.0.1", port));
    }

    public static RelayServer start(int port) throws IOException {
        RelayServer server = new RelayServer(port);
        Thread thread = new Thread(server::serve, "stand-in relay");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int clientCount() {
        return clients.size();
    }

    public void send(String message) throws IOException {
        for (Socket client : clients) {
            OutputStream out = client.getOutputStream();
            out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    public void stop() throws IOException {
        serverSocket.close();
        for (Socket client : clients) {
            client.close();
        }
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try {
                clients.add(serverSocket.accept());
            } catch (IOException e) {
                // Closing the server socket ends the loop.
            }
        }
    }
}
