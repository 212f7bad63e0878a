/*
 * Stand-in for the public DNS server that the VPN SDK's protected resolver asks: answers A
 * queries for the names in stubs/hosts, and no others, so no lookup leaves this machine.
 */
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.Flags;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Rcode;
import org.xbill.DNS.Record;
import org.xbill.DNS.Section;
import org.xbill.DNS.Type;

public final class DnsServer {
    private final DatagramSocket socket;
    private final Map<String, InetAddress> hosts = new HashMap<>();

    private DnsServer(int port, Path hostsFile) throws IOException {
        for (String line : Files.readAllLines(hostsFile)) {
            String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
            for (int i = 1; i < fields.length; i++) {
                hosts.put(fields[i].toLowerCase() + ".", InetAddress.getByName(fields[0]));
            }
        }
        socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", port));
    }

    public static DnsServer start(int port, Path hostsFile) throws IOException {
        DnsServer server = new DnsServer(port, hostsFile);
        Thread thread = new Thread(server::serve, "stand-in DNS");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public void stop() {
        socket.close();
    }

    private void serve() {
        byte[] buffer = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                Message query = new Message(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
                Record question = query.getQuestion();
                Message answer = new Message(query.getHeader().getID());
                // Only the QR flag is set, while a public resolver also sets RA and copies the
                // query's RD flag into its reply.
                answer.getHeader().setFlag(Flags.QR);
                answer.addRecord(question, Section.QUESTION);
                Name name = question.getName();
                InetAddress address = hosts.get(name.toString().toLowerCase());
                if (address == null) {
                    answer.getHeader().setRcode(Rcode.NXDOMAIN);
                } else if (question.getType() == Type.A) {
                    // A listed name asked for another type, such as AAAA, gets an empty reply
                    // here, where a public resolver would return such records if the name has
                    // them.
                    answer.addRecord(new ARecord(name, question.getDClass(), 60, address), Section.ANSWER);
                }
                byte[] reply = answer.toWire();
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                // A closed socket ends the loop; a malformed query is dropped.
            }
        }
    }
}
