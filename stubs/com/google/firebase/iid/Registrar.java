/* Stand-in for Firebase IID's component registrar: its registration is made from the instance and keeps nothing. */
package com.google.firebase.iid;

public final class Registrar {

    public static final class InstanceIdRegistration {
        public InstanceIdRegistration(FirebaseInstanceId instanceId) {
        }
    }
}
