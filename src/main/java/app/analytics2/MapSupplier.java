/*
 * Singleton with two roles: create returns a new empty Gson LinkedTreeMap on each call, and zza
 * returns the zzo value of a measurement class's shared instance.
 */
package app.analytics2;

import app.json.Loggable;

import com.google.gson.internal.LinkedTreeMap;

public final class MapSupplier implements ValueSupplier, Loggable {
    public static MapSupplier sInstance = null;
    public static final MapSupplier INSTANCE = new MapSupplier();

    @Override
    public final Object create() {
        return new LinkedTreeMap();
    }

    @Override
    public final Object zza() {
        selectedParams selectedparams = SettingsRegistry.shortTimeoutSetting;
        return com.google.android.gms.internal.measurement.FMa8j_2.B.zza().zzo();
    }
}
