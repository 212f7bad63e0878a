/*
 * Wraps a possibly null NetworkInfo so snapshots compare by value: equals matches type, state,
 * detailed state and extra info, while hashCode mixes only type and extra info, so equal objects
 * get equal hashes.
 */
package app.network;

import android.net.NetworkInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetworkInfoExtended {

	final NetworkInfo networkInfo;

	public NetworkInfoExtended(NetworkInfo networkInfo) {
		this.networkInfo = networkInfo;
	}

	/**
	 * Two nulls are equal; one null never equals a non-null string.
	 */
	private static boolean equalsNullSafe(@Nullable String s1, @Nullable String s2) {
		if (s1 == null && s2 == null) {
			return true;
		} else if (s1 == null || s2 == null) {
			return false;
		} else {
			return s1.equals(s2);
		}
	}

	public boolean isConnected() {
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	public boolean equals(Object otherObj) {
		if (otherObj instanceof NetworkInfoExtended) {
			NetworkInfo otherInfo = ((NetworkInfoExtended) otherObj).networkInfo;

			// Two wrappers both holding null info are equal; a null on only one side is unequal.
			if (networkInfo == null && otherInfo == null) {
				return true;
			} else if (networkInfo == null || otherInfo == null) {
				return false;
			} else {
				return equalsNullSafe(networkInfo.getExtraInfo(), otherInfo.getExtraInfo()) &&
						networkInfo.getDetailedState() == otherInfo.getDetailedState() &&
						networkInfo.getState() == otherInfo.getState() &&
						networkInfo.getType() == otherInfo.getType();
			}
		} else {
			// Any other object type falls back to Object identity.
			return super.equals(otherObj);
		}
	}

	@Override
	public int hashCode() {
		if (networkInfo == null) {
			return 0;
		}
		String extraInfo = networkInfo.getExtraInfo();
		// Example: type 1 with no extra info hashes to 31.
		return 31 * networkInfo.getType() + (extraInfo != null ? extraInfo.hashCode() : 0);
	}

	@NonNull
	@Override
	public String toString() {
		return "NetworkInfoExtended{" +
				"networkInfo=" + networkInfo +
				'}';
	}
}
