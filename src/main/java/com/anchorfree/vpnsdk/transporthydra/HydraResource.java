/*
 * Describes a single resource rule: a resource string with its type, category, source and vendor
 * label lists, an action, a priority and extra flags. It can travel through an Android `Parcel`,
 * and every field takes part in equality and hashing.
 */
package com.anchorfree.vpnsdk.transporthydra;

import app.util.check.ObjectUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HydraResource implements Parcelable {

    public static final Parcelable.Creator<HydraResource> CREATOR = new Parcelable.Creator<HydraResource>() {
        @Override
        public HydraResource createFromParcel(Parcel source) {
            return new HydraResource(source);
        }

        @Override
        public HydraResource[] newArray(int size) {
            return new HydraResource[size];
        }
    };
    private final String resource;
    private final ResourceType resourceType;
    private final int categoryId;
    private final String categoryName;
    private final List<String> sources;
    private final List<String> vendorLabels;
    private final ResourceAct resourceAct;
    private final int priority;
    private final int extraFlags;

    public HydraResource(String resource, ResourceType resourceType, int categoryId,
                         String categoryName,
                         List<String> sources, ResourceAct resourceAct,
                         List<String> vendorLabels, int priority, int extraFlags) {

        this.resource = resource;
        this.resourceType = resourceType;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sources = sources;
        this.resourceAct = resourceAct;
        this.vendorLabels = vendorLabels;
        this.priority = priority;
        this.extraFlags = extraFlags;
    }

    /**
     * Reads fields in exactly the order `writeToParcel` writes them. The resource string is
     * checked with `ObjectUtils.requireNonNull` before it is stored.
     */
    private HydraResource(final Parcel source) {
        String resource = source.readString();
        ObjectUtils.requireNonNull(resource);
        this.resource = resource;
        // The enum is restored from its stored name with `valueOf`, which throws for a name that
        // matches no constant, so renaming a `ResourceType` or `ResourceAct` constant breaks
        // reading older parcels.
        this.resourceType = ResourceType.valueOf(source.readString());
        this.categoryId = source.readInt();
        this.categoryName = source.readString();
        // The lists are read back as new `ArrayList` instances created by the parcel.
        this.sources = source.createStringArrayList();
        this.vendorLabels = source.createStringArrayList();
        this.resourceAct = ResourceAct.valueOf(source.readString());
        this.priority = source.readInt();
        this.extraFlags = source.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HydraResource that = (HydraResource) o;

        if (categoryId != that.categoryId) return false;
        if (priority != that.priority) return false;
        if (extraFlags != that.extraFlags) return false;
        // The field checks use `equals` on the strings and lists and `!=` on the enum constants
        // and ints.
        if (!resource.equals(that.resource)) return false;
        if (resourceType != that.resourceType) return false;
        if (!categoryName.equals(that.categoryName)) return false;
        if (!sources.equals(that.sources)) return false;
        if (resourceAct != that.resourceAct) return false;
        return vendorLabels.equals(that.vendorLabels);
    }

    @Override
    public int hashCode() {
        // Combines all nine fields with the usual multiply-by-31 scheme, so it stays consistent
        // with `equals`.
        int result = resource.hashCode();
        result = 31 * result + resourceType.hashCode();
        result = 31 * result + categoryId;
        result = 31 * result + categoryName.hashCode();
        result = 31 * result + sources.hashCode();
        result = 31 * result + resourceAct.hashCode();
        result = 31 * result + vendorLabels.hashCode();
        result = 31 * result + priority;
        result = 31 * result + extraFlags;
        return result;
    }

    @Override
    public String toString() {
        // `priority` and `extraFlags` are not included in this text, even though they take part in
        // equality.
        final StringBuilder sb = new StringBuilder("HydraResource{");
        sb.append("resource='").append(resource).append('\'');
        sb.append(", resourceType=").append(resourceType);
        sb.append(", categoryId=").append(categoryId);
        sb.append(", categoryName='").append(categoryName).append('\'');
        sb.append(", sources=").append(sources);
        sb.append(", vendorLabels=").append(vendorLabels);
        sb.append(", resourceAct=").append(resourceAct);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as their `name()` strings, so the constant names form part of the
        // parcel format.
        dest.writeString(this.resource);
        dest.writeString(this.resourceType.name());
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        // Both lists are written as string lists, and the reader rebuilds them with
        // `createStringArrayList` in the same order.
        dest.writeStringList(this.sources);
        dest.writeStringList(this.vendorLabels);
        dest.writeString(this.resourceAct.name());
        dest.writeInt(this.priority);
        dest.writeInt(this.extraFlags);
    }

    public enum ResourceType {
        NONE,
        URL,
        IP,
        DOMAIN
    }

    public enum ChangeOperation {
        ADD,
        REMOVE
    }

    /**
     * Stored by name in parcels, so adding constants is compatible but renaming existing ones is
     * not.
     */
    public enum ResourceAct {
        PROXY,
        VPN,
        BYPASS,
        BLOCK,
        VPNX
    }
}
