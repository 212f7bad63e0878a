/* Stand-in for Play services' Scope: a named OAuth scope. */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * No toString override, so it prints the Object default; the Play services class prints the scope
 * string.
 */
public final class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    private final int versionCode;
    private final String name;

    public Scope(int versionCode, String name) {
        this.versionCode = versionCode;
        this.name = name;
    }

    public Scope(String name) {
        this(1, name);
    }

    @Override
    public final boolean equals(Object o) {
        return o == this || (o instanceof Scope && java.util.Objects.equals(name, ((Scope) o).name));
    }

    @Override
    public final int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, versionCode);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
