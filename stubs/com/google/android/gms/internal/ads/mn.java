/* Stand-in for the ads SDK's request builder (obfuscated as mn): keeps the extras and the adapter bundles handed to it. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class mn {
    final List<Object> networkExtras = new ArrayList<>();
    final Map<String, Bundle> adapterExtras = new HashMap<>();
    final Map<String, Bundle> customEventExtras = new HashMap<>();

    public void OooOOO(Object extras) {
        networkExtras.add(extras);
    }

    public void OooOOOO(Class<?> adapter, Bundle bundle) {
        adapterExtras.put(adapter.getName(), bundle);
    }

    public void OooOOOo(Class<?> customEvent, Bundle bundle) {
        customEventExtras.put(customEvent.getName(), bundle);
    }
}
