/*
 * Wraps the container's FirebaseInstanceId in a Registrar.InstanceIdRegistration when the
 * container asks for one. The private constructor leaves INSTANCE as the only factory object.
 */
package com.google.firebase.iid;

import com.google.firebase.components.ComponentFactory;

final class RegistrarWrapperFactory implements ComponentFactory {
    static final ComponentFactory INSTANCE = new RegistrarWrapperFactory();

    private RegistrarWrapperFactory() {
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(com.google.firebase.components.ComponentContainer container) {
        return new Registrar.InstanceIdRegistration(container.get(FirebaseInstanceId.class));
    }
}
