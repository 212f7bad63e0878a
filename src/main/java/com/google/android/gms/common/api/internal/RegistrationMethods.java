package com.google.android.gms.common.api.internal;

/**
 * Public mutable pair of a RegisterListenerMethod and an UnregisterListenerMethod over the same client type.
 */
public final class RegistrationMethods {
    public RegisterListenerMethod<com.google.android.gms.common.api.Api.OooO0O0_2, ?> OooO00o;
    public UnregisterListenerMethod<com.google.android.gms.common.api.Api.OooO0O0_2, ?> OooO0O0;
}
