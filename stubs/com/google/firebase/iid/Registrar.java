/* Stand-in for Firebase IID's component registrar: wraps the instance as its public interface. */
package com.google.firebase.iid;

public final class Registrar {

    public static final class InstanceIdRegistration {
        private final FirebaseInstanceId instanceId;

        public InstanceIdRegistration(FirebaseInstanceId instanceId) {
            this.instanceId = instanceId;
        }
    }
}
