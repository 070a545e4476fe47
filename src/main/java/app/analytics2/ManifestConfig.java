/*
 * Resolves configuration for the measurement core from two sources: per-key string overrides
 * looked up through the NameResolver in parser, and boolean entries in the app's manifest
 * meta-data. The numeric getters share one pattern: a null key, or an empty or unparseable
 * override, calls flag.resolve(null), and otherwise the parsed number goes to flag.resolve, so the
 * FlagResolver decides the final value. Manifest lookups go through getMetaData. It yields null on
 * any failure, so the boolean readers treat null as "not set" and apply their own default-on or
 * default-off rule.
 */
package app.analytics2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.datamatrix.BarcodeHelper;
import app.validation.Preconditions;
import app.wrappers.PackageManagers;

import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public final class ManifestConfig extends ForwardingEnvironment {
    public Boolean cachedEnabledFlag;
    /**
     * Source of per-key override strings; resolve(key, flagName) is consulted by each typed flag
     * getter and by both isTrue checks.
     */
    public NameResolver parser = BarcodeHelper.defaultParser;
    /**
     * Memoizes the manifest boolean used by shouldSkipCheck; null means not read yet, and a
     * missing entry is stored as FALSE so the manifest is read only once.
     */
    public Boolean cachedDebugFlag;

    public ManifestConfig(MeasurementCore measurementCore) {
        super(measurementCore);
    }

    public final void checkOwner() {
        Objects.requireNonNull(delegate);
    }

    /**
     * A null key or an empty override yields flag.resolve(null). A parseable override such as
     * "2.5" is passed as 2.5, and a malformed one like "abc" falls back to resolve(null) instead
     * of throwing.
     */
    public final double getDoubleFlag(String key, FlagResolver flag) {
        Double d1;
        if (key == null) {
            d1 = (Double)flag.resolve(null);
            return d1.doubleValue();
        } else {
            Double aDouble = null;
            String value = this.parser.resolve(key, flag.flagName);
            if (TextUtils.isEmpty(value)) {
                d1 = (Double)flag.resolve(null);
                return d1.doubleValue();
            } else {
                try {
                    aDouble = Double.parseDouble(value);
                    d1 = (Double)flag.resolve(aDouble);
                    return d1.doubleValue();
                } catch (NumberFormatException exc) {
                    d1 = (Double)flag.resolve(null);
                    return d1.doubleValue();
                }
            }
        }
    }

    /**
     * Returns null both when meta-data is unavailable (logged as an error) and when the key is
     * absent, so callers can tell "unset" from an explicit false.
     */
    public final Boolean getBooleanMetaData(String name) {
        Preconditions.checkNotEmpty(name);
        Bundle metaData = this.getMetaData();
        if (metaData == null) {
            delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""));
            return null;
        }
        if (!metaData.containsKey(name)) {
            return null;
        }
        return metaData.getBoolean(name);
    }

    /**
     * Reads meta-data from the ApplicationInfo fetched with GET_META_DATA; a missing
     * PackageManager, a null ApplicationInfo or NameNotFoundException is logged and returns null
     * rather than propagating.
     */
    public final Bundle getMetaData() {
        try {
            if (this.delegate.context.getPackageManager() == null) {
                this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""));
                return null;
            }
            ApplicationInfo applicationInfo = PackageManagers.forContext(this.delegate.context).getApplicationInfo(this.delegate.context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""));
                return null;
            }
            return applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException exc1) {
            this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""), exc1);
            return null;
        }
    }

    /**
     * Finds a class and a static method taking two Strings by reflection and invokes it with name
     * and an empty second argument; each of the four reflective exceptions is logged and turned
     * into an empty string.
     */
    public final String getStringViaReflection(String name) {
        Class<?> clazz;
        String str = null;
        try {
            clazz = Class.forName(BarcodeHelper.getString(""));
            str = (String)clazz.getMethod(BarcodeHelper.getString(""), new Class[] {String.class, String.class}).invoke(null, name, "");
            Preconditions.checkNotNull(str);
            return str;
        } catch (ClassNotFoundException exc0) {
            this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""), exc0);
            return "";
        } catch (NoSuchMethodException exc1) {
            this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""), exc1);
            return "";
        } catch (IllegalAccessException exc2) {
            this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""), exc2);
            return "";
        } catch (InvocationTargetException exc3) {
            this.delegate.getLogger().errorLogger.log(BarcodeHelper.getString(""), exc3);
            return "";
        }
    }

    /**
     * Unlike the numeric getters, a non-empty override is not parsed: it is compared with a fixed
     * string and the resulting true or false goes to flag.resolve, so any other text counts as
     * false.
     */
    public final boolean getBooleanFlag(String key, FlagResolver flag) {
        if (key == null) {
            return (Boolean)flag.resolve(null);
        }
        String value = this.parser.resolve(key, flag.flagName);
        if (TextUtils.isEmpty(value)) {
            return (Boolean)flag.resolve(null);
        }
        return (Boolean)flag.resolve(BarcodeHelper.getString("").equals(value));
    }

    /**
     * Default-on: a missing entry, or meta-data that cannot be read, counts as allowed; only an
     * explicit false returns false.
     */
    public final boolean isFeatureAllowed() {
        Boolean metaData = this.getBooleanMetaData(BarcodeHelper.getString(""));
        return metaData == null || metaData.booleanValue();
    }

    /**
     * Returns 25 only when the helper reports an APK version below 201500 and the uploader's
     * enabled flag is null or true. An explicit false, or version 201500 or later, gives 100; e.g.
     * version 201400 with enabled null gives 25.
     */
    public final int getMaxBatchSize() {
        EventParamValidator measurementHelper = delegate.getMeasurementHelper();
        Boolean value = measurementHelper.core.getUploader().enabled;
        if (measurementHelper.getApkVersion() < 201500) {
            if (value == null || value.booleanValue()) {
                return 25;
            } else {
                return 100;
            }
        } else {
            return 100;
        }
    }

    /**
     * Same default-on rule as isFeatureAllowed, applied to a different meta-data key.
     */
    public final boolean isFeatureEnabled() {
        Boolean metaData = this.getBooleanMetaData(BarcodeHelper.getString(""));
        return metaData == null || metaData.booleanValue();
    }

    /**
     * Same override rules as getDoubleFlag; text outside the long range also throws
     * NumberFormatException and so falls back to resolve(null).
     */
    public final long getLongFlag(String key, FlagResolver flag) {
        Long l1;
        if (key == null) {
            l1 = (Long)flag.resolve(null);
            return l1.longValue();
        } else {
            Long aLong = null;
            String value = this.parser.resolve(key, flag.flagName);
            if (TextUtils.isEmpty(value)) {
                l1 = (Long)flag.resolve(null);
                return l1.longValue();
            } else {
                try {
                    aLong = Long.parseLong(value);
                    l1 = (Long)flag.resolve(aLong);
                    return l1.longValue();
                } catch (NumberFormatException exc) {
                    l1 = (Long)flag.resolve(null);
                    return l1.longValue();
                }
            }
        }
    }

    /**
     * Same override rules, parsed as int; e.g. "3000000000" overflows int, fails to parse and
     * yields resolve(null).
     */
    public final int getIntFlag(String key, FlagResolver flag) {
        Integer i1;
        if (key == null) {
            i1 = (Integer)flag.resolve(null);
            return i1.intValue();
        } else {
            Integer integer = null;
            String value = this.parser.resolve(key, flag.flagName);
            if (TextUtils.isEmpty(value)) {
                i1 = (Integer)flag.resolve(null);
                return i1.intValue();
            } else {
                try {
                    integer = Integer.parseInt(value);
                    i1 = (Integer)flag.resolve(integer);
                    return i1.intValue();
                } catch (NumberFormatException exc) {
                    i1 = (Integer)flag.resolve(null);
                    return i1.intValue();
                }
            }
        }
    }

    /**
     * Clamps into [minValue, maxValue]: with 25 and 100, a value of 10 becomes 25 and 300 becomes
     * 100. If minValue exceeds maxValue the result is always minValue.
     */
    public final int getClampedIntFlag(String appId, FlagResolver flag, int minValue, int maxValue) {
        return Math.max(Math.min(getIntFlag(appId, flag), maxValue), minValue);
    }

    /**
     * True only when the override found for value under a fixed flag name equals a fixed string; a
     * null override gives false because equals is called on the constant.
     */
    public final boolean isTrueValueFlag(String value) {
        return BarcodeHelper.getString("").equals(parser.resolve(value, BarcodeHelper.getString("")));
    }

    /**
     * Default-off, the reverse of isFeatureAllowed: a missing entry or unreadable meta-data gives
     * false.
     */
    public final boolean isManifestFlagTrue() {
        Objects.requireNonNull(delegate);
        Boolean metaData = this.getBooleanMetaData(BarcodeHelper.getString(""));
        return metaData != null && metaData.booleanValue();
    }

    /**
     * Only the manifest read is cached; collectionEnabled is checked on every call, so turning
     * collection off takes effect at once.
     */
    public final boolean shouldSkipCheck() {
        if (cachedDebugFlag == null) {
            cachedDebugFlag = getBooleanMetaData(BarcodeHelper.getString(""));
            if (cachedDebugFlag == null) {
                cachedDebugFlag = Boolean.FALSE;
            }
        }
        return (cachedDebugFlag) || !delegate.collectionEnabled;
    }

    /**
     * E.g. an override of 10 for appId yields 25, and one of 250 yields 100.
     */
    public final int getClampedDefault(String appId) {
        return getClampedIntFlag(appId, SettingsRegistry.twentyFiveCountSetting, 25, 100);
    }

    /**
     * Takes no key, so per-app overrides never apply; the value always comes from resolve(null).
     */
    public static final long getMaxEventBytes() {
        return (Long)SettingsRegistry.fourWeekSetting.resolve(null);
    }

    public static final long getMinDelayMs() {
        return (Long)SettingsRegistry.dailyHourlySetting.resolve(null);
    }

    /**
     * Clamped to 500..2000; e.g. an override of 5000 yields 2000, and an unparseable one uses the
     * setting's own resolved value.
     */
    public final int getBatchLimit(String key) {
        return getClampedIntFlag(key, SettingsRegistry.fiveHundredCountSetting, 500, 2000);
    }

    public final boolean isTrueValue(String value) {
        return BarcodeHelper.getString("").equals(parser.resolve(value, BarcodeHelper.getString("")));
    }
}
