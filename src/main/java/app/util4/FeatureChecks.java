/*
 * Answers device capability questions through PackageManager.hasSystemFeature and caches each
 * answer in a static Boolean. A null cache means not yet computed, so the package manager is
 * queried only while that cache is null. After that, the stored value is returned without
 * consulting the Context. isLegacyAppOpsDevice combines two cached checks with SDK-level
 * conditions.
 */
package app.util4;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringTable;
public final class FeatureChecks {

    /**
     * Null until hasApi20Feature first runs; afterwards it holds that result for the rest of the
     * process.
     */
    @Nullable public static Boolean cachedApi20Feature = null;

    @Nullable public static Boolean cachedApi21Feature = null;

    @Nullable public static Boolean cachedCombinedFeatures = null;
    @Nullable public static Boolean cachedFeatureFlag;
    @Nullable public static Boolean cachedDeviceFeature;
    @Nullable public static Boolean cachedSystemFeature;

    @TargetApi(20)
    public static boolean hasApi20Feature(@NonNull  Context context) {
        PackageManager pm = context.getPackageManager();
        if (cachedApi20Feature == null) {
            cachedApi20Feature = pm.hasSystemFeature(StringTable.decode(""));
        }

        return cachedApi20Feature;
    }

    @TargetApi(21)
    public static boolean hasApi21Feature(@NonNull Context context) {

        if (cachedApi21Feature == null) {
            PackageManager pm = context.getPackageManager();
            cachedApi21Feature = Boolean.valueOf(pm.hasSystemFeature(StringTable.decode("")));
        }

        return cachedApi21Feature.booleanValue();
    }

    /** Returns true only if the device has both system features. */
    public static boolean hasFeatures(@NonNull Context context) {

        if (cachedCombinedFeatures == null) {
            PackageManager pm = context.getPackageManager();
            // Both features must be present; && skips the second lookup when the first is absent,
            // and the combined answer is cached as one value.
            cachedCombinedFeatures = Boolean.valueOf(pm.hasSystemFeature(StringTable.decode(""))
                    && pm.hasSystemFeature(StringTable.decode("")));
        }

        return cachedCombinedFeatures.booleanValue();
    }

    @TargetApi(26)
    public static boolean isLegacyAppOpsDevice(@NonNull Context context) {
        // True when the first feature exists below API 24, or the second exists below O (26) or at
        // R (30) and above; e.g. API 28 with only the second feature gives false, API 25 gives
        // true.
        return (
                hasApi20Feature(context) && Build.VERSION.SDK_INT < 24)
                || (hasApi21Feature(context) && (!AndroidVersion.isAtLeastO() || AndroidVersion.isAtLeastR()));
    }

}
