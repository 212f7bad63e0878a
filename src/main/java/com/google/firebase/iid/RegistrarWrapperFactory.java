package com.google.firebase.iid;

import com.google.firebase.components.OooOO0O;

final class RegistrarWrapperFactory implements OooOO0O {
    /**
     * Stateless singleton. Each call wraps the container's FirebaseInstanceId in a new
     * InstanceIdRegistration.
     */
    static final OooOO0O INSTANCE = new RegistrarWrapperFactory();

    private RegistrarWrapperFactory() {
    }

    @Override // com.google.firebase.components.OooOO0O
    public final Object OooO00o(com.google.firebase.components.OooO container) {
        return new Registrar.InstanceIdRegistration(container.OooO00o(FirebaseInstanceId.class));
    }
}
