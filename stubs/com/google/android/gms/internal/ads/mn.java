/* Stand-in for the ads SDK's request builder (obfuscated as mn): accepts the extras and the adapter bundles handed to it and keeps nothing. */
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public final class mn {
    public void OooOOO(Object extras) {
    }

    public void OooOOOO(Class<?> adapter, Bundle bundle) {
    }

    public void OooOOOo(Class<?> customEvent, Bundle bundle) {
    }
}
