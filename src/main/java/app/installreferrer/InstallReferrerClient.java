/*
 * Gives access to install referrer data. builder(context) makes a Builder, and build() rejects a
 * null context before returning an InstallReferrerClientImpl. Callers then use startConnection
 * with a listener and getInstallReferrer for the details.
 */
package app.installreferrer;

import android.content.Context;
import android.os.RemoteException;

public abstract class InstallReferrerClient {

	public static final class Builder {
		private final Context context;

		public InstallReferrerClient build() {
			final Context context = this.context;
			if (context == null) {
				throw new IllegalArgumentException("Please provide a valid Context.");
			}
			return new InstallReferrerClientImpl(context);
		}

		private Builder(final Context context) {
			this.context = context;
		}

	}

	public abstract void startConnection(InstallReferrerStateListener installReferrerStateListener);

	public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

	public static InstallReferrerClient.Builder builder(final Context context) {
		return new Builder(context);
	}
}
