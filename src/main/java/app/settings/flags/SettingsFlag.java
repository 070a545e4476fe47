/*
 * Reads a boolean flag once at construction. A value stored in a per-hash SharedPreferences file
 * wins; otherwise the app's manifest meta-data is used; otherwise the flag is true.
 */
package app.settings.flags;

import compat.ContextHelper;
import app.datamatrix.BarcodeHelper;
import tasks.Marker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class SettingsFlag {
    public static final String flagKey;
    public final Context context;
    public final Marker callback;
    public boolean enabled;

    static {
        BarcodeHelper.decode("");
        // The key is computed once per class load and shared by every instance, for both the
        // preference lookup and the meta-data lookup.
        flagKey = BarcodeHelper.decode("");
    }

    public SettingsFlag(Context context, String flagHash, Marker callback) {
        boolean isEnabled;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 24 and above, the given context is replaced by the one
        // ContextHelper.Api24.protectedContext returns, and that context is both stored and used
        // to open the preferences.
        if (sdkInt >= 24) {
            Object lock = ContextHelper.lock;
            if (sdkInt >= 24) {
                context = ContextHelper.Api24.protectedContext(context);
            } else {
                context = null;
            }
        }
        this.context = context;
        // Each flagHash gets its own preferences file, named by a fixed prefix plus the hash and
        // opened in private mode (0).
        SharedPreferences sharedPreferences = context.getSharedPreferences(BarcodeHelper.decode("") + flagHash, 0);
        this.callback = callback;
        String str = flagKey;
        if (!sharedPreferences.contains(str)) {
            // No stored value: fall back to the manifest meta-data, defaulting to true
            isEnabled = true;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
                    // filled in; a missing package leaves the default of true.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey(str)) {
                            isEnabled = applicationInfo.metaData.getBoolean(str);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        } else {
            isEnabled = sharedPreferences.getBoolean(str, true);
        }
        this.enabled = isEnabled;
    }
}
