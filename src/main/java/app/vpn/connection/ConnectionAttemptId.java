/*
 * Value object that identifies one connection attempt by a random id and its creation time in
 * milliseconds, and can be sent through a Parcel. Equality and hashing use both fields. create()
 * makes a fresh instance, EMPTY stands for no attempt, and unparcelling maps any value equal to
 * EMPTY back to that shared instance.
 */
package app.vpn.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.UUID;

public class ConnectionAttemptId implements Parcelable {

    public static final ConnectionAttemptId EMPTY = new ConnectionAttemptId("", 0);

    private final String id;
    private final long timeMillis;

    private ConnectionAttemptId(String id, long timeMillis) {
        this.id = id;
        this.timeMillis = timeMillis;
    }

    public static ConnectionAttemptId create() {
        // A random UUID with its hyphens removed and its letters upper-cased, giving 32 hex
        // characters; Locale.ENGLISH keeps the case mapping independent of the device locale.
        String id = UUID.randomUUID().toString()
                .replaceAll("-", "")
                .toUpperCase(Locale.ENGLISH);
        long time = System.currentTimeMillis();
        return new ConnectionAttemptId(id, time);
    }

    public String getId() {
        return id;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ConnectionAttemptId.class != o.getClass()) return false;

        ConnectionAttemptId that = (ConnectionAttemptId) o;

        if (timeMillis != that.timeMillis) return false;
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        int result = id.hashCode();
        // Folds the 64-bit time into an int by XOR-ing its high and low halves, the same way
        // Long.hashCode does.
        result = 31 * result + (int) (timeMillis ^ (timeMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ConnectionAttemptId{" +
                "id='" + id + '\'' +
                ", time=" + timeMillis +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.timeMillis);
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the string first, then the long.
     */
    protected ConnectionAttemptId(Parcel in) {
        this.id = in.readString();
        this.timeMillis = in.readLong();
    }

    public static final Creator<ConnectionAttemptId> CREATOR = new Creator<ConnectionAttemptId>() {
        @Override
        public ConnectionAttemptId createFromParcel(Parcel source) {
            ConnectionAttemptId result = new ConnectionAttemptId(source);
            // Keep the shared EMPTY instance canonical across parcelling
            ConnectionAttemptId empty = EMPTY;
            if (result.equals(empty)) return empty;
            return result;
        }

        @Override
        public ConnectionAttemptId[] newArray(int size) {
            return new ConnectionAttemptId[size];
        }
    };
}
