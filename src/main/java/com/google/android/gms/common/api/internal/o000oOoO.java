package com.google.android.gms.common.api.internal;

/**
 * Read-only pair of an ApiKey and a Boolean OooOOO.
 */
final class o000oOoO {
    private ApiKey<?> OooO00o;
   
    private app.tasks.internal.TaskCompletionSource<Boolean> OooO0O0;

    public final app.tasks.internal.TaskCompletionSource<Boolean> OooO00o() {
        return OooO0O0;
    }

    public final ApiKey<?> OooO0O0() {
        return OooO00o;
    }
}
