/*
 * Listener interface that receives one message string per call.
 */
package com.anchorfree.sdk;

public interface MessageListener {

    void onMessage(String hydraMessage);

}
