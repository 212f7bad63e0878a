/* Stand-in for Firebase IID's identity: made from the instance's key pair; the pair is not kept. */
package com.google.firebase.iid;

import java.security.KeyPair;

final class Identity {
    Identity(KeyPair keyPair) {
    }
}
