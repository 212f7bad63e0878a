package org.xbill.DNS;

import java.net.DatagramSocket;
import java.net.Socket;

/**
 * Prepares a resolver socket before it is used (for example protects it from a VPN tunnel). The
 * returned DecorateInfo is run once the socket is no longer needed.
 */
public interface SocketDecorator {

    DecorateInfo decorate(Socket socket);

    DecorateInfo decorate(DatagramSocket socket);
}
