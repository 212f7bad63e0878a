package com.google.android.gms.common.api.internal;

import java.util.Map;

/**
 * Listener over a map of string values keyed by ApiKey.
 */
final class OooOo00 implements app.tasks.internal.OnCompleteListener<Map<ApiKey<?>, String>> {
    @Override
    public final void onComplete(app.tasks.internal.Task<Map<ApiKey<?>, String>> task) {
        throw null;
    }
}
