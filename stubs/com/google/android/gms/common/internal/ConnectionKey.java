/* Stand-in for Play services' GmsClientSupervisor connection key: the service package, action and bind flags. */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

final class ConnectionKey {
    private final String packageName;
    private final String action;
    private final int bindFlags;
    private final boolean useDynamicLookup;

    ConnectionKey(String packageName, String action, int bindFlags, boolean useDynamicLookup) {
        this.packageName = Preconditions.checkNotEmpty(packageName);
        this.action = Preconditions.checkNotEmpty(action);
        this.bindFlags = bindFlags;
        this.useDynamicLookup = useDynamicLookup;
    }

    /** getPackage */
    String OooO00o() {
        return packageName;
    }

    /** getComponentName: this key names an action, not a component. */
    ComponentName OooO0O0() {
        // Always null here, while a Play services key can also be built from a component name,
        // which it then returns and uses for the start intent.
        return null;
    }

    /** getBindFlags */
    int OooO0OO() {
        return bindFlags;
    }

    /** getStartServiceIntent */
    Intent OooO0Oo(Context context) {
        return new Intent(action).setPackage(packageName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectionKey)) {
            return false;
        }
        ConnectionKey other = (ConnectionKey) o;
        return packageName.equals(other.packageName) && action.equals(other.action)
                && bindFlags == other.bindFlags && useDynamicLookup == other.useDynamicLookup;
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, action, bindFlags, useDynamicLookup);
    }

    @Override
    public String toString() {
        return action + " in " + packageName;
    }
}
