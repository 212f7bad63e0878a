/* Stand-in for Play services' LifecycleActivity (obfuscated as api.internal.OooO0o_2): the activity a lifecycle callback is tied to. */
package com.google.android.gms.common.api.internal;

public class LifecycleActivity {
}
