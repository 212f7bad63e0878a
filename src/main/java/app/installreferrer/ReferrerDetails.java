/*
 * Wraps a Bundle and reads the referrer string from its install_referrer key.
 */
package app.installreferrer;

import android.os.Bundle;

public class ReferrerDetails {

	private final Bundle bundle;

	public ReferrerDetails(final Bundle bundle) {
		this.bundle = bundle;
	}

	public String getInstallReferrer() {
		return bundle.getString("install_referrer");
	}
}
