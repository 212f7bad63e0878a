/*
 * Session contract: login returns Credentials for an access token and connection type, and the
 * other methods authenticate, store a host and password, read the session or clear it.
 */
package com.anchorfree.partner.api.client;

import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.model.Credentials;

public interface VpnApi {

    Credentials getSession();

    void authenticate(Credentials credentials, ConnectionType connectionType, String accessToken);

    void saveCredentials(String host, String password);

    Credentials login(String accessToken, ConnectionType connectionType, String token);

    void clearSession();
}
