/*
 * Carries the parameters for starting a VPN session: a virtual location, a reason, an app policy,
 * an extras Bundle and two flags. Instances come either from the builder or from a Parcel. The
 * builder checks the two required strings and derives both flags from keys in the extras, so on
 * that path the flags always match the bundle. withExtra rebuilds a copy through the same builder
 * with a different bundle, and the Parcel round trip writes and reads the fields in one fixed
 * order.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;

public class VpnStartArguments implements Parcelable {

    /**
     * Required: build throws an IllegalStateException when it was never set.
     */
    private final String virtualLocation;
    private final String reason;
    private final AppPolicy appPolicy;
    private final Bundle extra;
    /**
     * Has no builder setter; build takes it from the isKillSwitchEnabled key of the extras,
     * defaulting to false.
     */
    private final boolean isKillSwitchEnabled;
    private final boolean isCaptivePortalBlockBypass;

    /**
     * @return new instance of {@link VpnStartArguments.VpnStartArgumentsBuilder}
     */
    public static VpnStartArgumentsBuilder builder() {
        return new VpnStartArgumentsBuilder();
    }

    public AppPolicy getAppPolicy() {
        return appPolicy;
    }

    public Bundle getExtra() {
        return extra;
    }

    public boolean isCaptivePortalBlockBypass() {
        return isCaptivePortalBlockBypass;
    }

    public String getVirtualLocation() {
        return virtualLocation;
    }

    public boolean isKillSwitchEnabled() {
        return isKillSwitchEnabled;
    }

    /**
     * Copies location, reason and policy but not the flags, which build re-reads from the new
     * bundle: if this instance has the kill switch on and the new bundle lacks the
     * isKillSwitchEnabled key, the copy has it off.
     */
    public VpnStartArguments withExtra(Bundle extra) {
        return builder()
                .setAppPolicy(appPolicy)
                .setReason(reason)
                .setVirtualLocation(virtualLocation)
                .setExtra(extra)
                .build();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than instanceof, so a subclass instance never compares
        // equal.
        if (o == null || VpnStartArguments.class != o.getClass()) return false;

        VpnStartArguments that = (VpnStartArguments) o;

        if (isCaptivePortalBlockBypass != that.isCaptivePortalBlockBypass) return false;
        if (isKillSwitchEnabled != that.isKillSwitchEnabled) return false;
        if (!virtualLocation.equals(that.virtualLocation)) return false;
        if (!reason.equals(that.reason)) return false;
        if (!appPolicy.equals(that.appPolicy)) return false;
        return extra.equals(that.extra);
    }

    @Override
    public int hashCode() {
        int result = virtualLocation.hashCode();
        result = 31 * result + reason.hashCode();
        result = 31 * result + appPolicy.hashCode();
        result = 31 * result + extra.hashCode();
        result = 31 * result + (isKillSwitchEnabled ? 1 : 0);
        result = 31 * result + (isCaptivePortalBlockBypass ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "VpnStartArguments{" +
                "virtualLocation='" + virtualLocation + '\'' +
                ", reason='" + reason + '\'' +
                ", appPolicy=" + appPolicy +
                ", extra=" + extra +
                ", isKillSwitchEnabled=" + isKillSwitchEnabled +
                ", isCaptivePortalBlockBypass=" + isCaptivePortalBlockBypass +
                '}';
    }

    public static final class VpnStartArgumentsBuilder {
        private String virtualLocation;
        private String reason;
        private AppPolicy appPolicy;
        private Bundle extra;
        private boolean killSwitchEnabled;
        private boolean captivePortalBlockBypass;

        /**
         * Starts from the default app policy and an empty bundle, so only the location and the
         * reason must be set before build.
         */
        private VpnStartArgumentsBuilder() {
            appPolicy = AppPolicy.defaultPolicy();
            extra = new Bundle();
        }

        public VpnStartArgumentsBuilder setAppPolicy(AppPolicy appPolicy) {
            this.appPolicy = appPolicy;
            return this;
        }

        public VpnStartArgumentsBuilder setExtra(Bundle extra) {
            this.extra = extra;
            return this;
        }

        public VpnStartArgumentsBuilder setReason(String reason) {
            this.reason = reason;
            return this;
        }

        public VpnStartArgumentsBuilder setVirtualLocation(String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public VpnStartArguments build() {
            // Collects every missing name before throwing, so with both unset the message reads
            // "Missing required properties: virtualLocation reason".
            String missing = "";

            if (this.virtualLocation == null) {
                missing += " virtualLocation";
            }

            if (this.reason == null) {
                missing += " reason";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }

            // The flags are read from the extras bundle
            killSwitchEnabled = extra.getBoolean("isKillSwitchEnabled", false);
            // A key absent from the bundle yields false. The bundle must be non-null by this
            // point, because both keys are read from it unconditionally.
            captivePortalBlockBypass = extra.getBoolean("isCaptivePortalBlockBypass", false);

            return new VpnStartArguments(this);
        }
    }

    public static final Creator<VpnStartArguments> CREATOR = new Creator<VpnStartArguments>() {
        @Override
        public VpnStartArguments createFromParcel(Parcel in) {
            return new VpnStartArguments(in);
        }

        @Override
        public VpnStartArguments[] newArray(int size) {
            return new VpnStartArguments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the two strings, then the policy, then the bundle, then both flags as ints; the
        // Parcel constructor must read them back in the same sequence.
        dest.writeString(this.virtualLocation);
        dest.writeString(this.reason);
        dest.writeParcelable(this.appPolicy, flags);
        dest.writeBundle(this.extra);
        dest.writeInt(isKillSwitchEnabled ? 1 : 0);
        dest.writeInt(isCaptivePortalBlockBypass ? 1 : 0);
    }

    /**
     * The builder has already rejected null location and reason, so the requireNonNull checks here
     * only guard against direct misuse.
     */
    private VpnStartArguments(VpnStartArgumentsBuilder builder) {
        this.virtualLocation = ObjectUtils.requireNonNull(builder.virtualLocation);
        this.reason = ObjectUtils.requireNonNull(builder.reason);
        this.appPolicy = builder.appPolicy;
        this.extra = builder.extra;
        this.isKillSwitchEnabled = builder.killSwitchEnabled;
        this.isCaptivePortalBlockBypass = builder.captivePortalBlockBypass;
    }

    /**
     * Flags are taken from the written ints, not re-derived from the bundle; because writeToParcel
     * stores the values that build derived, they still match the bundle after a round trip.
     */
    private VpnStartArguments(Parcel in) {
        this.virtualLocation = ObjectUtils.requireNonNull(in.readString());
        this.reason = ObjectUtils.requireNonNull(in.readString());
        this.appPolicy = in.readParcelable(AppPolicy.class.getClassLoader());
        this.extra = in.readBundle(VpnStartArguments.class.getClassLoader());
        this.isKillSwitchEnabled = in.readInt() != 0;
        this.isCaptivePortalBlockBypass = in.readInt() != 0;
    }
}
