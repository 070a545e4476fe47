/*
 * Builds user-facing text for numeric status codes. getErrorMessage and getOptionalMessage map
 * each code either to a string resource of this app or, for a few codes, to a string looked up by
 * key in the resources of the package named by PlayServicesUtil.playPackageName, through
 * findResourceString. Those lookups share a static cache keyed by resource key. The cache is
 * guarded by synchronizing on the cache object and is emptied whenever the primary locale changes.
 * getAppName supplies the label that most error messages embed.
 */
package app.signin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import javax.annotation.concurrent.GuardedBy;

import app.availability.AvailabilityInfo;
import app.availability.PlayServicesUtil;
import app.collection.LookupMap;
import app.strings.StringTable;
import app.locale.ConfigurationLocales;
import app.locale.LocaleListWrapper;
import app.util4.FeatureChecks;
import app.wrappers.PackageManagers;

public final class LocalizedMessages {
    /**
     * Holds only successful lookups; a key that resolves to null is never stored, so its lookup is
     * repeated on every call.
     */
    @GuardedBy("sCache")
    public static final LookupMap<String, String> cache = new LookupMap<>();
    /**
     * The locale the cache was filled for. It starts null, so the first lookup always clears the
     * cache and records the locale.
     */
    @Nullable
    @GuardedBy("sCache")
    public static Locale cachedLocale;

    @NonNull
    public static String getErrorMessage(Context context, int code) {
        Resources resources = context.getResources();
        String appName = getAppName(context);
        switch (code) {
            case 1:
                return resources.getString(2131951910, appName);
            case 2:
                if (FeatureChecks.isLegacyAppOpsDevice(context)) {
                    return resources.getString(2131951920);
                }
                return resources.getString(2131951917, appName);
            case 3:
                return resources.getString(2131951907, appName);
            case 5:
                // Codes 5, 7, 16, 17 and 20 take their text from the other package and fall back
                // to the generic default message when it has none.
                return formatMessage(context, StringTable.decode(""), appName);
            case 7:
                return formatMessage(context, StringTable.decode(""), appName);
            case 9:
                return resources.getString(2131951915, appName);
            case 16:
                return formatMessage(context, StringTable.decode(""), appName);
            case 17:
                return formatMessage(context, StringTable.decode(""), appName);
            case 18:
                return resources.getString(2131951919, appName);
            case 20:
                return formatMessage(context, StringTable.decode(""), appName);
            default:
                return resources.getString(2131951914, appName);
        }
    }

    /**
     * The string looked up is a format pattern that gets appName, formatted in the configuration
     * locale. When nothing is found, the generic resource that also serves getErrorMessage's
     * default is used.
     */
    public static String formatMessage(Context context, String key, String appName) {
        Resources resources = context.getResources();
        String value = findResourceString(context, key);
        if (value == null) {
            value = resources.getString(2131951914);
        }
        return String.format(resources.getConfiguration().locale, value, appName);
    }

    @Nullable
    public static String findResourceString(Context context, String key) {
        synchronized (cache) {
            // On API 24 and up this takes the first locale of the configuration's list, and below
            // that the single configuration locale. For example, a switch from English to French
            // clears every cached entry.
            Locale locale = (Build.VERSION.SDK_INT >= 24 ?
                    LocaleListWrapper.fromLocaleList(ConfigurationLocales.getLocales(context.getResources().getConfiguration())) :
                    LocaleListWrapper.fromLocale(context.getResources().getConfiguration().locale)).get(0);
            if (!locale.equals(cachedLocale)) {
                cache.clear();
                cachedLocale = locale;
            }
            String cached = cache.getOrDefault(key, null);
            if (cached != null) {
                return cached;
            }
            // field read kept for class initialization
            int versionCode = AvailabilityInfo.versionCode;
            Resources pkgResources = null;
            try {
                // Throws NameNotFoundException when that package is not installed; pkgResources
                // then stays null and the lookup returns null.
                pkgResources = context.getPackageManager().getResourcesForApplication(PlayServicesUtil.playPackageName);
            } catch (PackageManager.NameNotFoundException e) {
                // a missing package leaves the resources null
            }
            if (pkgResources == null) {
                return null;
            }
            int resId = pkgResources.getIdentifier(
                    key,
                    StringTable.decode(""),
                    StringTable.decode(""));
            // getIdentifier returns 0 when no resource has that key, so nothing is cached and null
            // is returned.
            if (resId == 0) {
                String message = StringTable.decode("");
                StringTable.decode("");
                String key2 = key.length() != 0 ? message.concat(key) : message;
                return null;
            }
            String value = pkgResources.getString(resId);
            // A null or empty string counts as missing, so only non-empty values reach the cache.
            if (TextUtils.isEmpty(value)) {
                String message = StringTable.decode("");
                StringTable.decode("");
                String key2 = key.length() != 0 ? message.concat(key) : message;
                return null;
            }
            cache.put(key, value);
            return value;
        }
    }

    /**
     * When the label lookup throws, this falls back first to ApplicationInfo.name and then to the
     * package name if that is null or empty.
     */
    public static String getAppName(Context applicationContext) {
        String pkg = applicationContext.getPackageName();
        try {
            return PackageManagers.of(applicationContext).getApplicationLabel(pkg).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            String name = applicationContext.getApplicationInfo().name;
            if (TextUtils.isEmpty(name)) {
                return pkg;
            }
            return name;
        }
    }

    @Nullable
    public static String getOptionalMessage(Context context, int code) {
        Resources resources = context.getResources();
        switch (code) {
            case 1:
                return resources.getString(2131951911);
            case 2:
                return resources.getString(2131951918);
            case 3:
                return resources.getString(2131951908);
            case 4:
            case 6:
            case 18:
                return null;
            case 5:
                StringTable.decode("");
                StringTable.decode("");
                return findResourceString(context, StringTable.decode(""));
            case 7:
                StringTable.decode("");
                StringTable.decode("");
                return findResourceString(context, StringTable.decode(""));
            case 8:
                StringTable.decode("");
                StringTable.decode("");
                return null;
            case 9:
                StringTable.decode("");
                StringTable.decode("");
                return null;
            case 10:
                StringTable.decode("");
                StringTable.decode("");
                return null;
            case 11:
                StringTable.decode("");
                StringTable.decode("");
                return null;
            case 16:
                StringTable.decode("");
                StringTable.decode("");
                return null;
            case 17:
                StringTable.decode("");
                StringTable.decode("");
                return findResourceString(context, StringTable.decode(""));
            case 20:
                StringTable.decode("");
                StringTable.decode("");
                return findResourceString(context, StringTable.decode(""));
            default:
                StringTable.decode("");
                StringTable.decode("");
                return null;
        }
    }
}
