package org.xbill.DNS;

/**
 * Undoes what a SocketDecorator set up for one socket; run after the socket is closed.
 */
public interface DecorateInfo {

    void cleanup();
}
