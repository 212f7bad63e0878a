/* Stand-in for Play services' CertData (obfuscated as o00oO0o): certificate bytes compared by value. */
package com.google.android.gms.common;

import java.util.Arrays;

abstract class o00oO0o {
    private final int hash;

    o00oO0o(byte[] first25Bytes) {
        this.hash = Arrays.hashCode(first25Bytes);
    }

    /** getBytes */
    abstract byte[] OooOo0o();

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof o00oO0o)) {
            return false;
        }
        o00oO0o other = (o00oO0o) o;
        return other.hashCode() == hash && Arrays.equals(other.OooOo0o(), OooOo0o());
    }
}
