/*
 * Callback that receives each network change as a NetworkInfoExtended snapshot.
 */
package app.network;

public interface NetworkChangeListener {
    void onNetworkChanged(NetworkInfoExtended networkInfo);
}
