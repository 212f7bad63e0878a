package com.anchorfree.vpnsdk.network.probe;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import app.util.task.TaggedLogger;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DecorableProtectedResolver;
import org.xbill.DNS.DecorateInfo;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.SocketDecorator;
import org.xbill.DNS.TextParseException;
import org.xbill.DNS.Type;

/**
 * Dns resolver for protecting dns request in vpn
 */
public class ProtectedDnsResolver implements okhttp3.Dns {

    private static final TaggedLogger logger = TaggedLogger.forTag("ProtectedDns");

    private final SocketProtector protector;

    private ProtectedDnsResolver(SocketProtector protector) {
        this.protector = protector;

    }

    /**
     * Any record that is not an A record is cast to AAAARecord. getByAddress attaches the queried
     * host name to the raw address bytes and does no lookup of its own.
     */
    private InetAddress toInetAddress(String host, Record r)
        throws UnknownHostException {
        InetAddress addr;
        if (r instanceof ARecord) {
            ARecord a = (ARecord) r;
            addr = a.getAddress();
        } else {
            AAAARecord aaaa = (AAAARecord) r;
            addr = aaaa.getAddress();
        }
        return InetAddress.getByAddress(host, addr.getAddress());
    }

    private InetAddress[] resolveAll(String host) throws UnknownHostException {
        Record[] records = lookupRecords(host);
        InetAddress[] result = new InetAddress[records.length];
        for (int i = 0; i < records.length; i++) {
            result[i] = toInetAddress(host, records[i]);
        }
        return result;
    }

    /**
     * The context argument is not used. Callers must handle a null result.
     */
    public static ProtectedDnsResolver create(Context context, SocketProtector protector) {
        try {
            Lookup.refreshDefault();
            return new ProtectedDnsResolver(protector);
        } catch (Throwable e) {
            logger.warnError(e);
            return null;
        }
    }

    private Record[] lookupRecords(String host) throws UnknownHostException {
        try {
            // A new resolver and decorator are built on every call, so nothing is shared between
            // lookups.
            Lookup lookup = new Lookup(host, Type.A);
            DecorableProtectedResolver resolver = DecorableProtectedResolver.create(System.getProperty("vpn.dns.server", "8.8.8.8"), new SocketDecorator() {
                // The descriptor wraps a duplicate of the socket's file descriptor. The returned
                // DecorateInfo closes that duplicate once invoked. The boolean from protectSocket
                // is not checked.
                private DecorateInfo decorateSocket(ParcelFileDescriptor descriptor) {
                    protector.protectSocket(descriptor);
                    return () -> {
                        try {
                            descriptor.close();
                        } catch (IOException e) {
                            logger.warnError(e);
                        }
                    };
                }

                @Override
                public DecorateInfo decorate(Socket socket) {
                    try {
                        final ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromSocket(socket);
                        return decorateSocket(descriptor);
                    } catch (Throwable e) {
                        // If no descriptor can be obtained, a no-op DecorateInfo is returned and
                        // the query goes ahead without protection.
                        return () -> {

                        };
                    }
                }

                @Override
                public DecorateInfo decorate(DatagramSocket socket) {
                    try {
                        final ParcelFileDescriptor descriptor = ParcelFileDescriptor.fromDatagramSocket(socket);
                        return decorateSocket(descriptor);
                    } catch (Throwable e) {
                        return () -> {

                        };
                    }
                }
            });
            // dnsjava takes this value in seconds, so each query waits at most 3 seconds.
            resolver.setTimeout(3);
            lookup.setResolver(resolver);
            Record[] ipv4Records = lookup.run();

            // A null result from run means the lookup failed. Only TYPE_NOT_FOUND, where the name
            // exists but has no A records, leads to an AAAA query. Every other failure throws
            // UnknownHostException.
            if (ipv4Records == null) {
                // no A records for the host: try IPv6 only
                if (lookup.getResult() == Lookup.TYPE_NOT_FOUND) {
                    Lookup ipv6Lookup = new Lookup(host, Type.AAAA);
                    ipv6Lookup.setResolver(resolver);
                    Record[] ipv6Records = ipv6Lookup.run();
                    if (ipv6Records != null) {
                        return ipv6Records;
                    }
                }

                throw new UnknownHostException(host);
            }

            Lookup ipv6Lookup = new Lookup(host, Type.AAAA);
            ipv6Lookup.setResolver(resolver);
            Record[] ipv6Records = ipv6Lookup.run();
            // A failed AAAA query after a successful A query is not an error; the method returns
            // just the IPv4 records.
            if (ipv6Records == null) {
                return ipv4Records;
            }

            // Example: 2 A records and 1 AAAA record give an array of 3, with the A records at
            // indexes 0 and 1 and the AAAA record at index 2.
            Record[] records = new Record[ipv4Records.length + ipv6Records.length];
            System.arraycopy(ipv4Records, 0, records, 0, ipv4Records.length);
            System.arraycopy(ipv6Records, 0, records, ipv4Records.length, ipv6Records.length);
            return records;
        } catch (TextParseException e) {
            throw new UnknownHostException(host);
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // Arrays.asList returns a fixed-size list backed by the array.
        return Arrays.asList(resolveAll(hostname));
    }
}
