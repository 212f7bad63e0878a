/*
 * Listener holder with a no-op OooO00o, plus a nested value type keyed by one listener instance
 * and one string.
 */
package com.google.android.gms.common.api.internal;

public final class ListenerHolder<L> {
    public final void OooO00o() {}

    public static final class OooO00o_2<L> {
        private L OooO00o;
        private String OooO0O0;

        // Equal when both hold the same listener instance and equal strings.
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof OooO00o_2)) {
                return false;
            }
            OooO00o_2<?> that = (OooO00o_2<?>) other;
            return this.OooO00o == that.OooO00o && this.OooO0O0.equals(that.OooO0O0);
        }

        @Override
        public final int hashCode() {
            // The identity hash matches the reference comparison in equals, so two holders of
            // equal but distinct listeners hash differently.
            return System.identityHashCode(this.OooO00o) * 31 + this.OooO0O0.hashCode();
        }
    }
}
