/*
 * Initializes the settings holder returned by zzba.zzc(). get() fills in the application context,
 * manifest meta-data and a SharedPreferences file, installs a PreferenceValues provider in
 * ConfigHolder, loads the settings, marks them initialized and opens the holder's gate. accept()
 * hands the stored context to a ContextListener's onRefresh.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.internal.client.zzba;

import app.availability.PlayServicesUtil;
import app.packages.PackageManagers;
import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SdkInitializer
		implements ValueHolder, Disposable {

	public final Context context;

	@Override
	public final Object get() {
		Context context2 = context;
		StringPreference PREFERENCE = AdFlags.PREFERENCE;
		SettingsHolder settings = zzba.zzc();
		// initialized is tested both before and inside the lock, so only the first caller through
		// the lock runs the setup, and callers after a success skip the lock entirely.
		if (!settings.initialized) {
			synchronized (settings.lock) {
				if (!settings.initialized) {
					if (!settings.initializing) {
						settings.initializing = true;
					}
					Context applicationContext;
					if (context2.getApplicationContext() == null) {
						applicationContext = context2;
					} else {
						applicationContext = context2.getApplicationContext();
					}
					settings.appContext = applicationContext;
					try {
						// Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
						// filled. A missing package or a null along the chain leaves metaData
						// unset instead of aborting setup.
						settings.metaData = PackageManagers.forContext(applicationContext)
								.getApplicationInfo(settings.appContext.getPackageName(), 128).metaData;
					} catch (PackageManager.NameNotFoundException | NullPointerException ignored) {
					}
					try {
						// The preferences context comes from PlayServicesUtil first, then the
						// application context, then the given context.
						Context playServicesContext = PlayServicesUtil.getPlayServicesContext(context2);
						if (playServicesContext == null) {
							playServicesContext = context2.getApplicationContext();
							if (playServicesContext == null) {
								playServicesContext = context2;
							}
						}
						zzba.zzb();
						SharedPreferences sharedPreferences = playServicesContext.getSharedPreferences(
								StringDecoder.decode(""), 0);
						settings.preferences = sharedPreferences;
						if (sharedPreferences != null) {
							// Registering the holder itself as the change listener requires it to
							// implement OnSharedPreferenceChangeListener.
							sharedPreferences.registerOnSharedPreferenceChangeListener(settings);
						}
						PreferenceValues provider = new PreferenceValues(settings);
						ConfigHolder.current.set(provider);
						settings.load();
						settings.initialized = true;
					} finally {
						settings.initializing = false;
						settings.gate.open();
					}
				}
			}
		}
		// Returns null on every path; the work of get() is its side effect on the settings holder.
		return null;
	}

	public SdkInitializer(Context context) {
		this.context = context;
	}

	@Override
	public final void accept(Object updater) {
		// The listener receives the context given to the constructor, not the application context
		// that get() derives.
		Context context2 = context;
		((ContextListener) updater).onRefresh(context2);
	}

}
