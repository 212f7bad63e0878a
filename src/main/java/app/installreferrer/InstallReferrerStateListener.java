/*
 * Callback that receives the setup result code and a disconnect notice.
 */
package app.installreferrer;

public interface InstallReferrerStateListener {

	void onInstallReferrerSetupFinished(int responseCode);

	void onInstallReferrerServiceDisconnected();
}
