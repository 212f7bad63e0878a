/* Stand-in for Play services' LifecycleActivity: the activity a lifecycle callback is tied to. */
package com.google.android.gms.common.api.internal;

public class LifecycleActivity {
}
