/* Stand-in for the web SDK's download-result handler: a Handler with a nullable owner reference. */
package com.ironsource.sdk.k;

import android.os.Handler;

public class a extends Handler {
    public Object a;
}
