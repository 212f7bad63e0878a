/*
 * Callbacks that receive either an account accessor with its granted scopes, or a ConnectionResult
 * describing a failure.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public interface ConnectionAuthCallbacks {
    void onAccountAccessor(IAccountAccessor accountAccessor, Set<Scope> scopes);
    void onFailure(ConnectionResult result);
}
