/*
 * Adds the Network handle, the active NetworkInfo and NetworkCapabilities to the snapshot, so
 * equality also demands the same Network and the same presence of a fixed set of capabilities. The
 * active NetworkInfo shows up only in toString and plays no part in equality or hashing.
 */
package app.network;

import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

@RestrictTo(LIBRARY_GROUP)
public class NetworkInfoExtendedApi23 extends NetworkInfoExtended {

	private static final List<Integer> requiredCapabilities = new ArrayList<>();

	static {
		// On Android M and later the captive-portal and validated flags are compared too; older
		// versions compare only the internet capability.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			requiredCapabilities.add(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
			requiredCapabilities.add(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
		}
		requiredCapabilities.add(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}

	private final Network network;
	private final NetworkInfo activeNetworkInfo;
	private final NetworkCapabilities capabilities;

	public NetworkInfoExtendedApi23(
			NetworkInfo networkInfo,
			Network network,
			NetworkInfo activeNetworkInfo,
			NetworkCapabilities capabilities
	) {
		super(networkInfo);
		this.network = network;
		this.activeNetworkInfo = activeNetworkInfo;
		this.capabilities = capabilities;
	}

	private boolean capabilitiesEqual(NetworkInfoExtendedApi23 otherObj) {
		NetworkCapabilities compareCaps = otherObj.capabilities;

		// Both capability sets null counts as equal; a null on one side only is unequal.
		if (this.capabilities == null && compareCaps == null) {
			return true;
		} else if (this.capabilities == null || compareCaps == null) {
			return false;
		} else {
			for (Integer capability : requiredCapabilities) {
				// Each listed capability must be present on both or absent on both; unlisted ones
				// are ignored.
				if (this.capabilities.hasCapability(capability) != compareCaps.hasCapability(capability)) {
					return false;
				}
			}
			return true;
		}
	}

	private boolean networkEqual(NetworkInfoExtendedApi23 otherObj) {
		if ((network == null && otherObj.network != null)
				|| (network != null && otherObj.network == null)) {
			return false;
		} else {
			// Reached with both null, which are equal, or both non-null, decided by
			// Network.equals.
			return network == null || network.equals(otherObj.network);
		}
	}

	public NetworkCapabilities getCapabilities() {
		return capabilities;
	}

	@Override
	public boolean equals(Object otherObj) {
		if (otherObj instanceof NetworkInfoExtendedApi23) {
			NetworkInfoExtendedApi23 other = (NetworkInfoExtendedApi23) otherObj;
			return super.equals(otherObj) && networkEqual(other) && capabilitiesEqual(other);
		} else {
			// Against a plain NetworkInfoExtended only the base fields are compared.
			return super.equals(otherObj);
		}
	}

	@Override
	public int hashCode() {
		int networkHash = 0;
		if (network != null) {
			networkHash = network.hashCode();
		}
		// Adding the Network hash stays consistent with equality, which also requires equal
		// networks.
		return super.hashCode() + networkHash;
	}

	@Override
	public String toString() {
		return "NetworkInfoExtendedApi23{" +
				"networkInfo=" + networkInfo +
				", network=" + network +
				", activeNetworkInfo=" + activeNetworkInfo +
				", capabilities=" + capabilities +
				'}';
	}
}
