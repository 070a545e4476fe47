/*
 * Applies consent settings parsed from a registering app's metadata on the app manager's executor
 * and notifies when they deny something relative to the stored consent.
 */
package app.analytics2;

import com.google.android.gms.measurement.internal.zzah;

public final class RegisterTask implements Runnable {
	public final RemoteServiceImpl owner;
	public final AppMetadata request;

	@Override
	public final void run() {
		// The manager must be started and its executor initialized before state is refreshed and
		// consent touched.
		owner.components.ensureStarted();
		AppManager manager = owner.components;
		AppMetadata metadata = request;
		manager.getExecutor().checkInitialized();
		manager.refreshState();
		app.signin.W_2.G1F(metadata.appId);
		ConsentSettings params = ConsentSettings.parse(metadata.osVersion);
		// The stored consent is loaded before storeConsent overwrites it, so the comparison below
		// uses the previous value.
		ConsentSettings consent = manager.loadConsent(metadata.appId);
		manager.getLogger().debug.logTwoValues(Wd.VRf_2.CJD(""), metadata.appId, params);
		manager.storeConsent(metadata.appId, params);
		// Only the keys present in the newly parsed settings are compared.
		if (params.containsDenied(consent, params.values.keySet().toArray(new zzah[0]))) {
			manager.notifyConsentChanged(metadata);
		}
	}

	public RegisterTask(RemoteServiceImpl owner, AppMetadata request) {
		this.owner = owner;
		this.request = request;
	}
}
