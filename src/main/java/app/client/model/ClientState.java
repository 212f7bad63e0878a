/*
 * Read-only snapshot of a client's display state, passed across process or component boundaries as
 * a Parcelable. It holds a label, subtitle, icon, enabled flag, status, version and five optional
 * notification slots (primary, secondary, tertiary, alert and footer). Instances are built only
 * from a Parcel through CREATOR, and the constructor must read fields in exactly the order
 * writeToParcel writes them. Each slot is a nested StateNotification, a title and message pair
 * parcelled the same way.
 */
package app.client.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class ClientState implements Parcelable {
    /**
     * Android uses this creator to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<ClientState> CREATOR = new Creator<ClientState>() {
        @Override
        public ClientState createFromParcel(Parcel parcel) {
            return new ClientState(parcel);
        }

        @Override
        public ClientState[] newArray(int i) {
            return new ClientState[i];
        }
    };
    private final long createdAt;
    private final String label;
    private final String subtitle;
    private final boolean enabled;
    private final Bitmap icon;

    private StateNotification primaryNotification;
    private StateNotification secondaryNotification;
    private StateNotification tertiaryNotification;
    private StateNotification footerNotification;
    private StateNotification alertNotification;

    private String version;

    /**
     * The default 0 is always overwritten, because the only constructor reads status from the
     * parcel.
     */
    private int status = 0;

    public String getSubtitle() {
        return subtitle;
    }

    public String getVersion() {
        return version;
    }

    public StateNotification getTertiaryNotification() {
        return tertiaryNotification;
    }

    public StateNotification getFooterNotification() {
        return footerNotification;
    }

    public StateNotification getAlertNotification() {
        return alertNotification;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public StateNotification getSecondaryNotification() {
        return secondaryNotification;
    }

    public StateNotification getPrimaryNotification() {
        return primaryNotification;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Field order here must mirror writeToParcel exactly: createdAt, label, icon, enabled, status,
     * subtitle, the five notifications, then version. Swapping any two reads would silently
     * misassign values.
     */
    protected ClientState(Parcel in) {
        createdAt = in.readLong();
        label = in.readString();
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        // The enabled flag travels as a byte, where 1 means true and 0 means false; any nonzero
        // byte reads as true.
        enabled = in.readByte() != 0;
        status = in.readInt();
        subtitle = in.readString();
        primaryNotification = in.readParcelable(StateNotification.class.getClassLoader());
        secondaryNotification = in.readParcelable(StateNotification.class.getClassLoader());
        tertiaryNotification = in.readParcelable(StateNotification.class.getClassLoader());
        // The alert slot is read before the footer to match the write order, even though the
        // fields are declared the other way round.
        alertNotification = in.readParcelable(StateNotification.class.getClassLoader());
        footerNotification = in.readParcelable(StateNotification.class.getClassLoader());
        version = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createdAt);
        dest.writeString(label);
        // A null icon or notification is allowed, because writeParcelable writes a null marker
        // that readParcelable turns back into null.
        dest.writeParcelable(icon, flags);
        // Booleans are packed as a byte, because this write path has no boolean write call.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(status);
        dest.writeString(subtitle);
        dest.writeParcelable(primaryNotification, flags);
        dest.writeParcelable(secondaryNotification, flags);
        dest.writeParcelable(tertiaryNotification, flags);
        dest.writeParcelable(alertNotification, flags);
        dest.writeParcelable(footerNotification, flags);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        // Returns 0, so no special content flags are reported for this object.
        return 0;
    }

    /**
     * A title and message pair shown in one of the state's notification slots, parcelled as title
     * then message.
     */
    public static class StateNotification implements Parcelable {
        public static final Creator<StateNotification> CREATOR = new Creator<StateNotification>() {
            @Override
            public StateNotification createFromParcel(Parcel parcel) {
                return new StateNotification(parcel);
            }

            @Override
            public StateNotification[] newArray(int i) {
                return new StateNotification[i];
            }
        };
        private final String title;
        private final String message;

        protected StateNotification(Parcel in) {
            title = in.readString();
            message = in.readString();
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            // Renders both fields in quotes for logging, for example StateNotification{title='A',
            // message='B'}.
            return "StateNotification{" + "title='" + title + '\'' + ", message='" + message + '\'' + '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
