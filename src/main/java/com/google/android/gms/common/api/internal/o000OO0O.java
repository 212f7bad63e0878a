/*
 * Callback interface with three methods: one taking a connection-hint Bundle, one taking a
 * ConnectionResult, and one taking an int cause with a retry flag.
 */
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface o000OO0O {

    void OooO0O0(Bundle connectionHint);
    
    void OooO00o(com.google.android.gms.common.ConnectionResult result);

    void OooO0OO(int cause, boolean retry);
}
