/*
 * Hands out sockets that are protected just before they connect and keeps a weak record of them so
 * stop can close the ones still open. Every createSocket overload goes through the no-argument
 * one, which registers a ProtectedSocket. The other overloads then bind and connect it, and
 * ProtectedSocket's connect override runs protect first. The protector and the tracked set are
 * shared by all sockets of one factory.
 */
package com.anchorfree.vpnsdk.network.probe;

import android.os.ParcelFileDescriptor;

import app.util.task.TaggedLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.net.SocketFactory;

/**
 * Socket factory whose sockets are passed to the protector right before they connect, so their
 * traffic bypasses the VPN tunnel. stop() closes the sockets it made that are still open.
 */
public class ProtectedSocketFactory extends SocketFactory {

    private static final TaggedLogger logger = TaggedLogger.forTag("ProtectedSocketFactory");

    private final SocketProtector protector;
    /**
     * Weak keys let a socket that callers drop without closing be collected instead of kept here;
     * iterating the synchronized wrapper still needs its lock, which stop takes.
     */
    private final Set<Socket> sockets = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public ProtectedSocketFactory(SocketProtector protector) {
        this.protector = protector;
    }

    @Override
    public Socket createSocket() {
        // Each overload below starts here, so every socket this factory makes is tracked and
        // protected.
        ProtectedSocket socket = new ProtectedSocket();
        sockets.add(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = createSocket();
        // Socket.connect(SocketAddress) calls connect(endpoint, 0), so the override in
        // ProtectedSocket runs for this path too.
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = createSocket();
        // Binding comes before connect, so the local address is fixed before protection and the
        // connection happen.
        socket.bind(new InetSocketAddress(localHost, localPort));
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = createSocket();
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = createSocket();
        socket.bind(new InetSocketAddress(localAddress, localPort));
        socket.connect(new InetSocketAddress(address, port));
        return socket;
    }

    public void stop() {
        Socket[] open;
        synchronized (sockets) {
            // Copying and clearing under the lock, then closing outside it, keeps a slow close
            // from blocking createSocket; sockets made after the clear stay tracked for a later
            // stop.
            open = sockets.toArray(new Socket[0]);
            sockets.clear();
        }
        for (Socket socket : open) {
            try {
                socket.close();
            } catch (IOException e) {
                logger.warnError(e);
            }
        }
    }

    private void protect(Socket socket) {
        // A socket that cannot be protected still connects, through the tunnel.
        try {
            // fromSocket returns a duplicate of the socket's descriptor, so closing it below
            // leaves the socket itself open.
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromSocket(socket);
            try {
                protector.protectSocket(descriptor);
            } finally {
                // Closed in finally so the duplicate descriptor is not leaked when protectSocket
                // throws.
                descriptor.close();
            }
        } catch (Throwable e) {
            logger.warnError(e);
        }
    }

    private class ProtectedSocket extends Socket {

        @Override
        public void connect(SocketAddress endpoint, int timeout) throws IOException {
            // Protecting before super.connect means the connection's own setup already travels
            // outside the tunnel.
            protect(this);
            super.connect(endpoint, timeout);
        }
    }
}
