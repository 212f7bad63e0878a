/*
 * Contract for ordering the servers in a credentials object. A static flag is set once, when the
 * interface is initialized, by a helper that returns true.
 */
package com.anchorfree.vpnsdk.switcher;

import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.CredentialsServer;

import java.util.List;

public interface ServerSelector {
    // Evaluated once when the interface is initialized.
    boolean initialized = initialize();

    static boolean initialize() {
        ServerSelector selector = Credentials::getServers;
        return true;
    }

    List<CredentialsServer> sortServers(Credentials credentials);
}
