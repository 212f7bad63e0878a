/* Stand-in for Firebase IID's identity: the instance's key pair. */
package com.google.firebase.iid;

import java.security.KeyPair;

final class Identity {
    final KeyPair keyPair;

    Identity(KeyPair keyPair) {
        this.keyPair = keyPair;
    }
}
