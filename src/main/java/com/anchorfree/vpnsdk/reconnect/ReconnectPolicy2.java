/*
 * Parcelable value object holding a name, label, description and notification id. fromContext
 * fills these from the app's label and resources. equals and hashCode both use all four fields.
 * writeToParcel and the Parcel constructor must keep the same field order, because the Parcel has
 * no field names.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.resources.ids.DimenIds;
import app.resources.ids.LayoutIds;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * The class describe keepalive notification
 */

public class ReconnectPolicy2 implements Parcelable {
    public final String name;
    public final String label;
    public final String description;
    public final int notificationId;

    public ReconnectPolicy2(
            @NonNull String name,
            @NonNull String label,
            @NonNull String description,
            int notificationId) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.notificationId = notificationId;
    }


    /**
     * The name is always "vpnKeepAlive" here; only the label depends on the app.
     */
    public static ReconnectPolicy2 fromContext(@NonNull Context context) {
        return new ReconnectPolicy2(
                "vpnKeepAlive",
                getAppLabel(context),
                context.getResources().getString(LayoutIds.value3),
                DimenIds.value
        );
    }

    @NonNull
    private static String getAppLabel(@NonNull Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Without application info the label falls back to an empty string.
        if (applicationInfo == null) {
            return "";
        }
        int labelId = applicationInfo.labelRes;
        CharSequence nonLocalizedAppLabel = applicationInfo.nonLocalizedLabel;
        // A labelRes of 0 means no string resource, so the non-localized label is used;
        // String.valueOf turns a null label into the text "null".
        return labelId == 0
                ? String.valueOf(nonLocalizedAppLabel)
                : context.getString(labelId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so an instance of a subclass never equals an instance of this
        // class.
        if (o == null || ReconnectPolicy2.class != o.getClass()) return false;

        ReconnectPolicy2 that = (ReconnectPolicy2) o;

        if (notificationId != that.notificationId) return false;
        if (!name.equals(that.name)) return false;
        if (!label.equals(that.label)) return false;
        return description.equals(that.description);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hash codes.
        int result = name.hashCode();
        result = 31 * result + label.hashCode();
        result = 31 * result + description.hashCode();
        result = 31 * result + notificationId;
        return result;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, label, description, then id; the Parcel constructor reads them back in this
        // exact order.
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeString(this.description);
        dest.writeInt(this.notificationId);
    }

    protected ReconnectPolicy2(Parcel in) {
        this.name = in.readString();
        this.label = in.readString();
        this.description = in.readString();
        this.notificationId = in.readInt();
    }

    public static final Parcelable.Creator<ReconnectPolicy2> CREATOR = new Parcelable.Creator<ReconnectPolicy2>() {
        @Override
        public ReconnectPolicy2 createFromParcel(Parcel source) {
            return new ReconnectPolicy2(source);
        }

        @Override
        public ReconnectPolicy2[] newArray(int size) {
            return new ReconnectPolicy2[size];
        }
    };
}
