package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.internal.Objects;

/**
 * Every key comes from of(), which sets isUnique, so a key equals only itself and hashes by
 * identity.
 */
public final class ApiKey<O extends com.google.android.gms.common.api.Api.OooO0o_2> {
    private final boolean isUnique;
    private final int identityHash;
    private final com.google.android.gms.common.api.Api<O> api;
    private final O options;


    private ApiKey(com.google.android.gms.common.api.Api<O> api) {
        isUnique = true;
        this.api = api;
        options = null;
        identityHash = System.identityHashCode(this);
    }

    /**
     * Creates a new unique key from an Api, ignoring any options specified.
     * @param api The API to create a key for.
     * @param <O> The type of the Api's options.
     * @return The newly created key.
     */
    public static <O extends com.google.android.gms.common.api.Api.OooO0o_2> ApiKey<O> of(com.google.android.gms.common.api.Api<O> api) {
        return new ApiKey<>(api);
    }


    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ApiKey)) return false;
        ApiKey<?> key = (ApiKey<?>) obj;
        // Compares api and options only when neither key is unique; a unique key never equals
        // another instance.
        return !this.isUnique && !key.isUnique &&
                Objects.equal(api, key.api) &&
                Objects.equal(options, key.options);
    }

    @Override
    public final int hashCode() {
        return identityHash;
    }

    public final String getName() {
        return api.OooO0O0();
    }
}
