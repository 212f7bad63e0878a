package com.google.android.gms.common.api.internal;

import java.util.Map;

/**
 * Listener over a map of string values keyed by o00O0O0.
 */
final class OooOo00 implements OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0oO.OooO0OO_2<Map<o00O0O0<?>, String>> {
    final void OooO0O0() {
        throw null;
    }
}
