/*
 * Tracks listener holders in a weakly keyed set; OooO00o calls OooO00o on each holder, then
 * empties the set.
 */
package com.google.android.gms.common.api.internal;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class OooOO0O {
    private final Set<ListenerHolder<?>> OooO00o = Collections.newSetFromMap(new WeakHashMap());

    public final void OooO00o() {
        for (ListenerHolder<?> holder : OooO00o) {
            holder.OooO00o();
        }
        OooO00o.clear();
    }
}
