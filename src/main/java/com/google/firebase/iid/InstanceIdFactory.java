package com.google.firebase.iid;

import com.google.firebase.components.ComponentFactory;

final class InstanceIdFactory implements ComponentFactory {
    /**
     * Stateless singleton. Each call builds a new FirebaseInstanceId from three container lookups,
     * passed in constructor order.
     */
    static final ComponentFactory INSTANCE = new InstanceIdFactory();

    private InstanceIdFactory() {
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object OooO00o(com.google.firebase.components.ComponentContainer container) {
        return new FirebaseInstanceId(container.OooO00o(com.google.firebase.FirebaseApp.class), container.OooO00o(com.google.firebase.platforminfo.UserAgentPublisher.class), container.OooO00o(com.google.firebase.heartbeatinfo.HeartBeatInfo.class));
    }
}
