/*
 * Callback that receives each text message read from the relay connection.
 */
package app.tunnel.ipc;

public interface MessageListener {

    void onMessage(String message);

}
