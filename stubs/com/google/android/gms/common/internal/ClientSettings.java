/* Stand-in for Play services' ClientSettings: account, scopes and per-API options for building a client. */
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    private final Account account;
    private final Set<Scope> requiredScopes;
    private final Set<Scope> allRequestedScopes;
    private final Map<?, OooO0O0_2> optionalApiSettings;
    private final String realClientPackageName;
    private final signin.api.SignInOptions signInOptions;
    private final boolean signInClientDisconnectFixEnabled;

    public ClientSettings(Account account, Set<Scope> requiredScopes, Map<?, OooO0O0_2> optionalApiSettings,
            String realClientPackageName, signin.api.SignInOptions signInOptions, boolean signInClientDisconnectFixEnabled) {
        this.account = account;
        this.requiredScopes = requiredScopes == null ? Collections.<Scope>emptySet() : Collections.unmodifiableSet(requiredScopes);
        this.optionalApiSettings = optionalApiSettings == null ? Collections.emptyMap() : optionalApiSettings;
        this.realClientPackageName = realClientPackageName;
        this.signInOptions = signInOptions;
        this.signInClientDisconnectFixEnabled = signInClientDisconnectFixEnabled;
        Set<Scope> all = new HashSet<>(this.requiredScopes);
        for (OooO0O0_2 settings : this.optionalApiSettings.values()) {
            all.addAll(settings.OooO00o);
        }
        this.allRequestedScopes = Collections.unmodifiableSet(all);
    }

    /** getAccount */
    public Account OooO00o() {
        return account;
    }

    /** getAllRequestedScopes */
    public Set<Scope> OooO0OO() {
        return allRequestedScopes;
    }

    /** getRequiredScopes */
    public Set<Scope> OooO0oo() {
        return requiredScopes;
    }

    /** getOptionalApiSettings, keyed by Api */
    public Map<?, OooO0O0_2> OooO0o0() {
        return optionalApiSettings;
    }

    /** getRealClientPackageName */
    public String OooO0o() {
        return realClientPackageName;
    }

    /** getSignInOptions */
    public signin.api.SignInOptions OooO() {
        return signInOptions;
    }

    /** isSignInClientDisconnectFixEnabled */
    public boolean OooOO0() {
        return signInClientDisconnectFixEnabled;
    }

    /** setClientSessionId; the id is not kept */
    public void OooOO0O(int sessionId) {
    }

    /** OptionalApiSettings: the extra scopes one API asks for. */
    public static final class OooO0O0_2 {
        public final Set<Scope> OooO00o;

        public OooO0O0_2(Set<Scope> scopes) {
            this.OooO00o = Collections.unmodifiableSet(scopes);
        }
    }
}
