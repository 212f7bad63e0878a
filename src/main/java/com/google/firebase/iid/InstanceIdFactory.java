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
        return new FirebaseInstanceId(container.OooO00o(OooO0OO.OooO0oo.OooO0Oo.o0ooOOo.class), container.OooO00o(OooO0OO.OooO0oo.OooO0Oo.o0OO00O.OooO0o_2.class), container.OooO00o(OooO0OO.OooO0oo.OooO0Oo.o000OOo.OooOO0O.class));
    }
}
