/* Stand-in for the install-referrer client's Play Store connection: there is no Play Store, so the setup finishes as SERVICE_UNAVAILABLE. */
package app.installreferrer;

import android.content.Context;
import android.os.RemoteException;

class InstallReferrerClientImpl extends InstallReferrerClient {

	InstallReferrerClientImpl(final Context context) {
	}

	@Override
	public void startConnection(InstallReferrerStateListener listener) {
		listener.onInstallReferrerSetupFinished(1);
	}

	@Override
	public ReferrerDetails getInstallReferrer() throws RemoteException {
		throw new RemoteException("Service not connected");
	}
}
