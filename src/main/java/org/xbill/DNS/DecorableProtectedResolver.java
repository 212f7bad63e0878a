/*
 * Resolves DNS queries against one server through sockets this class creates itself rather than
 * the parent's transport. send() chooses UDP or TCP and falls back to TCP on truncation. Both
 * transports pass each new socket to the decorator before any traffic and undo the decoration in a
 * finally block, even on failure. The asynchronous methods wrap the same blocking send().
 */
package org.xbill.DNS;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Executor;

/**
 * A SimpleResolver that opens its own sockets and hands each one to a SocketDecorator before it
 * is connected, so queries can leave outside a VPN tunnel. Queries go over UDP; a truncated
 * answer, or a query too big for a datagram, is retried over TCP.
 */
public class DecorableProtectedResolver extends SimpleResolver {

    /**
     * Queries whose wire form is longer than 512 bytes skip UDP and go straight to TCP.
     */
    private static final int UDP_QUERY_LIMIT = 512;
    /**
     * Large enough for any UDP payload, so the buffer never cuts a reply short.
     */
    private static final int UDP_BUFFER_SIZE = 65535;

    private final SocketDecorator decorator;

    private DecorableProtectedResolver(String hostname, SocketDecorator decorator) throws UnknownHostException {
        super(hostname);
        this.decorator = decorator;
    }

    public static DecorableProtectedResolver create(String hostname, SocketDecorator decorator) throws UnknownHostException {
        return new DecorableProtectedResolver(hostname, decorator);
    }

    @Override
    public Message send(Message query) throws IOException {
        // Working on a clone keeps the caller's message unchanged when the EDNS record is added.
        Message request = query.clone();
        OPTRecord edns = getEDNS();
        // An OPT record already in the query is kept; the resolver's EDNS record is added only
        // when none exists.
        if (edns != null && request.getOPT() == null) {
            request.addRecord(edns, Section.ADDITIONAL);
        }
        byte[] out = request.toWire(Message.MAXLENGTH);
        Message response;
        if (getTCP() || out.length > UDP_QUERY_LIMIT) {
            response = sendTcp(request, out);
        } else {
            response = sendUdp(request, out);
            // The TCP retry resends the same bytes, so the answer is matched by the same query ID.
            if (response.getHeader().getFlag(Flags.TC) && !getIgnoreTruncation()) {
                response = sendTcp(request, out);
            }
        }
        return response;
    }

    @Override
    public CompletionStage<Message> sendAsync(Message query) {
        // Runnable::run executes send() on the calling thread, so this call blocks and returns an
        // already completed future.
        return sendAsync(query, Runnable::run);
    }

    @Override
    public CompletionStage<Message> sendAsync(Message query, Executor executor) {
        CompletableFuture<Message> future = new CompletableFuture<>();
        executor.execute(() -> {
            try {
                future.complete(send(query));
            } catch (Throwable e) {
                // Catching Throwable makes sure the future completes even on runtime errors.
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    private int timeoutMillis() {
        long millis = getTimeout().toMillis();
        // Clamped to at least 1 ms because a socket timeout of 0 means waiting forever, and to
        // Integer.MAX_VALUE so the int cast cannot overflow; a 5 second timeout gives 5000.
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, millis));
    }

    private Message sendUdp(Message request, byte[] out) throws IOException {
        InetSocketAddress address = getAddress();
        int timeout = timeoutMillis();
        // One deadline covers the whole exchange, so skipped replies cannot stretch the total
        // wait.
        long deadline = System.currentTimeMillis() + timeout;
        DatagramSocket socket = new DatagramSocket();
        // Decorated before connect and send so the first packet already leaves through the
        // decorated socket.
        DecorateInfo info = decorator.decorate(socket);
        try {
            socket.connect(address);
            socket.send(new DatagramPacket(out, out.length, address));
            byte[] in = new byte[UDP_BUFFER_SIZE];
            while (true) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    throw new SocketTimeoutException("DNS query to " + address + " timed out");
                }
                // For example, with a 5000 ms timeout and a stray reply after 3000 ms, the next
                // receive waits only the remaining 2000 ms.
                socket.setSoTimeout((int) left);
                DatagramPacket packet = new DatagramPacket(in, in.length);
                socket.receive(packet);
                // Only the received bytes are parsed; an unparsable packet yields null and is
                // skipped like a reply to another query.
                Message response = parse(Arrays.copyOf(in, packet.getLength()));
                // Answers to other queries are skipped until the timeout.
                if (response != null && response.getHeader().getID() == request.getHeader().getID()) {
                    return response;
                }
            }
        } finally {
            socket.close();
            cleanup(info);
        }
    }

    private Message sendTcp(Message request, byte[] out) throws IOException {
        InetSocketAddress address = getAddress();
        int timeout = timeoutMillis();
        Socket socket = new Socket();
        DecorateInfo info = decorator.decorate(socket);
        try {
            socket.connect(address, timeout);
            // Unlike the UDP path, this timeout applies to each read, so a stream of mismatched
            // frames can keep the exchange going past it.
            socket.setSoTimeout(timeout);
            DataOutputStream output = new DataOutputStream(socket.getOutputStream());
            // TCP frames carry a two-byte length prefix; toWire was capped at Message.MAXLENGTH,
            // so the length fits.
            output.writeShort(out.length);
            output.write(out);
            output.flush();
            DataInputStream input = new DataInputStream(socket.getInputStream());
            while (true) {
                // If the server closes the connection before the next prefix, this throws
                // EOFException and ends the loop.
                int length = input.readUnsignedShort();
                byte[] in = new byte[length];
                input.readFully(in);
                Message response = parse(in);
                if (response != null && response.getHeader().getID() == request.getHeader().getID()) {
                    return response;
                }
            }
        } finally {
            socket.close();
            cleanup(info);
        }
    }

    private static Message parse(byte[] data) {
        try {
            return new Message(data);
        } catch (IOException e) {
            // Null tells both receive loops to ignore the data and keep waiting.
            return null;
        }
    }

    private static void cleanup(DecorateInfo info) {
        // A decorator may return null when there is nothing to undo.
        if (info != null) {
            info.cleanup();
        }
    }
}
