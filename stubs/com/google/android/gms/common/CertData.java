/* Stand-in for Play services' CertData: certificate bytes compared by value. */
package com.google.android.gms.common;

import java.util.Arrays;

abstract class CertData {
    private final int hash;

    /**
     * Any array length is accepted here, unlike Play services, which requires exactly 25 bytes.
     */
    CertData(byte[] first25Bytes) {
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
        if (!(o instanceof CertData)) {
            return false;
        }
        CertData other = (CertData) o;
        return other.hashCode() == hash && Arrays.equals(other.OooOo0o(), OooOo0o());
    }
}
