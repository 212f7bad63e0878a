package com.google.firebase.iid;

import OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0oO.OooOOO0;

/**
 * Single-method contract for fetching an InstanceIdResult.
 */
interface TokenProvider {
    OooOOO0<InstanceIdResult> fetchInstanceId();
}
