package com.anchorfree.partner.api.network;

import OooO0o.o0OOO0o;

/**
 * Leaves the client builder untouched; this is what ClientConfigurator.NO_OP delegates to.
 */
public final class NoOpConfigurator {

    public static void configure(o0OOO0o.OooO0O0_2 builder) {
    }
}
