/* Stand-in for the ad SDK's logger (obfuscated as OooOo00): writes the message to the Android log. */
package com.bytedance.sdk.component.utils;

import android.util.Log;

public final class OooOo00 {

    public static void OooO(String message) {
        Log.e("Logger", String.valueOf(message));
    }
}
