/*
 * Builds FirebaseInstanceId from the component container, handing it the container's FirebaseApp,
 * UserAgentPublisher and HeartBeatInfo in that order. The private constructor leaves the shared
 * INSTANCE as the only factory object.
 */
package com.google.firebase.iid;

import com.google.firebase.components.ComponentFactory;

final class InstanceIdFactory implements ComponentFactory {
    static final ComponentFactory INSTANCE = new InstanceIdFactory();

    private InstanceIdFactory() {
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(com.google.firebase.components.ComponentContainer container) {
        return new FirebaseInstanceId(container.get(com.google.firebase.FirebaseApp.class), container.get(com.google.firebase.platforminfo.UserAgentPublisher.class), container.get(com.google.firebase.heartbeatinfo.HeartBeatInfo.class));
    }
}
