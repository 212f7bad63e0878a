/*
 * Caches availability results per minimum APK version in a SparseIntArray and asks the
 * GoogleApiAvailabilityLight checker only on a miss. OooO0O0 returns 0 at once for clients whose
 * requiresGooglePlayServices is false. Otherwise it tries the exact cache entry, then reuses a
 * success stored for any larger version, and finally asks the checker, storing each result it
 * computes. OooO00o empties the cache so that later calls ask again.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.util.SparseIntArray;

public class GoogleApiAvailabilityCache {
    private final SparseIntArray OooO00o = new SparseIntArray();
    private com.google.android.gms.common.GoogleApiAvailabilityLight OooO0O0;

    public GoogleApiAvailabilityCache(com.google.android.gms.common.GoogleApiAvailabilityLight checker) {
        Preconditions.checkNotNull(checker);
        this.OooO0O0 = checker;
    }

    public void OooO00o() {
        this.OooO00o.clear();
    }

    public int OooO0O0(Context context, com.google.android.gms.common.api.Api.OooOO0 requiredClient) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(requiredClient);
        if (!requiredClient.requiresGooglePlayServices()) {
            return 0;
        }
        int minApkVersion = requiredClient.getMinApkVersion();
        // -1 marks a miss, so a -1 returned by the checker and stored would also read as a miss
        // next time.
        int knownError = this.OooO00o.get(minApkVersion, -1);
        if (knownError != -1) {
            return knownError;
        }
        // A newer version already known to be available implies this one is available too.
        int i = 0;
        // Example: with the cache holding {20:0}, a request for 15 finds no exact entry, but key
        // 20 is larger and holds 0, so 15 is stored as 0 without calling the checker. A request
        // for 25 finds no larger entry and asks the checker.
        while (true) {
            if (i >= this.OooO00o.size()) {
                break;
            }
            int keyAt = this.OooO00o.keyAt(i);
            if (keyAt > minApkVersion && this.OooO00o.get(keyAt) == 0) {
                knownError = 0;
                break;
            }
            i++;
        }
        if (knownError == -1) {
            knownError = this.OooO0O0.OooOO0(context, minApkVersion);
        }
        // Non-zero results are cached too, and they are returned until OooO00o clears the cache.
        this.OooO00o.put(minApkVersion, knownError);
        return knownError;
    }
}
