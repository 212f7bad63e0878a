package com.google.android.gms.common;

import java.util.Arrays;

final class o0ooOOo extends CertData {
    private final byte[] OooO0Oo;

    /**
     * Inputs under 25 bytes reach the parent zero-padded; the full array is not copied.
     */
    o0ooOOo(byte[] bytes) {
        // the parent only gets the first 25 bytes, the full array is kept here
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.OooO0Oo = bytes;
    }

    @Override
    final byte[] OooOo0o() {
        // Returns the very array passed in, so caller changes show through.
        return this.OooO0Oo;
    }
}
