package com.google.firebase.iid;

import com.google.firebase.components.OooOO0O;

final class InstanceIdFactory implements OooOO0O {
    /**
     * Stateless singleton. Each call builds a new FirebaseInstanceId from three container lookups,
     * passed in constructor order.
     */
    static final OooOO0O INSTANCE = new InstanceIdFactory();

    private InstanceIdFactory() {
    }

    @Override // com.google.firebase.components.OooOO0O
    public final Object OooO00o(com.google.firebase.components.OooO container) {
        return new FirebaseInstanceId(container.OooO00o(com.google.firebase.FirebaseApp.class), container.OooO00o(com.google.firebase.platforminfo.UserAgentPublisher.class), container.OooO00o(com.google.firebase.heartbeatinfo.HeartBeatInfo.class));
    }
}
