/*
 * Builds a fixed catalog of typed configuration entries and offers a loader that reads stored
 * settings through an Android content provider. Each public field is made by register, which wraps
 * a key, an initial value, a default value and a value supplier in a ConfigEntry and appends it to
 * the shared entries list. The list therefore holds entries in the order the static initializers
 * run, top to bottom. Several static blocks register entries without keeping a field, so those are
 * reachable only through that list. loadSettings does not touch the catalog: it queries a content
 * URI and returns the loaded map, or an empty map when the loader returns null.
 */
package app.analytics2;

import android.content.ContentResolver;
import android.content.Context;

import app.appevents.AppEventUtility;
import app.strings.StringTable;
import app.support.ConfigProvider;
import app.target.OneSecondSupplier;
import app.analytics.CachedConfigValue;
import content.ConfigUris;
import content.ContentConfigLoader;
import formula.builtins.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * All state is static and built during class initialization. That runs on first use of any field,
 * register or loadSettings, so even a caller that only wants loadSettings triggers every register
 * call below first.
 */
public final class ConfigKeys {
    /**
     * This must stay declared above every register call. Static initializers run in textual order,
     * so a field placed earlier would call register while this list is still null and fail with a
     * NullPointerException. Single add calls synchronize on the list, but code that iterates it
     * must hold the list's own lock by hand, as with any Collections.synchronizedList wrapper.
     */
    public static final List<ConfigEntry<?>> entries = 
            Collections.synchronizedList(new ArrayList<>());

    static {
        Collections.synchronizedSet(new HashSet<>());
    }

    /**
     * The L suffix boxes the literals to Long, so T is inferred as Long and matches the declared
     * ConfigEntry<Long>. Without the suffix the literals would box to Integer and the assignment
     * would not compile.
     */
    public static final ConfigEntry<Long> shortTimeoutSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    10000L, 10000L, StringTable.Timeouts.shortTimeoutSupplier);
    
    public static final ConfigEntry<Long> dailyRefreshSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    86400000L, 86400000L, com.facebook.appevents.W_2.E);
    
    /**
     * Unlike the entries around it, the initial and default values differ here. The initial value
     * is 86400000L (24 × 60 × 60 × 1000) and the default is 3600000L (60 × 60 × 1000), so code
     * that falls back to the default gets one twenty-fourth of the initial figure.
     */
    public static final ConfigEntry<Long> dailyHourlySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    86400000L, 3600000L, flags.Checks.dailyHourlySupplier);
    
    /**
     * Declared blank final and assigned in the static block below, so that block can compute a
     * local default first. The compiler requires the block to assign this field exactly once
     * before class initialization finishes.
     */
    public static final ConfigEntry<String> measurementStringSetting;

    static {
        // The default value is resolved once and used for both values.
        String defaultValue = StringTable.BarcodeHelper.resolveKey("");
        // The same reference is passed twice, so the entry's initial and default values are one
        // object and even an identity comparison between them holds.
        measurementStringSetting = 
                register(StringTable.BarcodeHelper.resolveKey(""), 
                        defaultValue, 
                        defaultValue, 
                        MeasurementFlagSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<String> measurementServiceSetting;

    static {
        String defaultValue = StringTable.BarcodeHelper.resolveKey("");
        // Uses the same single-resolution pattern as measurementStringSetting, so initial and
        // default are again one String instance.
        measurementServiceSetting = 
                register(StringTable.BarcodeHelper.resolveKey(""), 
                        defaultValue, 
                        defaultValue, 
                        MeasurementServiceSupplier.INSTANCE);
    }
    
    /**
     * The int literals box to Integer, so T is Integer here. Changing a field like this to
     * ConfigEntry<Long> would also need L-suffixed literals.
     */
    public static final ConfigEntry<Integer> smallLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    100, 100, MeasurementIntFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> mediumLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    65536, 65536, IntFlagSupplier3.INSTANCE);
    
    public static final ConfigEntry<Integer> largeLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    65536, 65536, MaxSizeSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> thousandLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    1000, 1000, BatchSizeSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> hundredThousandLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    100000, 100000, HundredThousandLimitSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> secondThousandLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    1000, 1000, LongFlagSupplier2.INSTANCE);
    
    public static final ConfigEntry<Integer> fiftyThousandLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    50000, 50000, MaxEventsSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> tenThousandLimitSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    10000, 10000, TenThousandLimitSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> tenCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    10, 10, TenCountSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> hundredThousandCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    100000, 100000, HundredThousandCountSupplier.INSTANCE);
    
    public static final ConfigEntry<String> appIdSetting;

    static {
        String defaultValue = StringTable.BarcodeHelper.resolveKey("");
        // Another single-resolution String entry: one resolved value is used for both the initial
        // and the default slot.
        appIdSetting = 
                register(StringTable.BarcodeHelper.resolveKey(""), 
                        defaultValue, 
                        defaultValue, 
                        AppIdSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<Long> twelveHourSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    43200000L, 43200000L, 
                    TwelveHourSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> hourlySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    3600000L, 3600000L, MeasurementFlagSupplierF.INSTANCE);
    
    public static final ConfigEntry<Long> secondHourlySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    3600000L, 3600000L, latch.Latch.hourlySupplier);
    
    public static final ConfigEntry<Long> tenSecondSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    10000L, 10000L, encoding.IntervalSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> oneSecondSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    1000L, 1000L, OneSecondSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> halfSecondSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    500L, 500L, AppLogger.ArrayFunctions.INSTANCE);
    
    public static final ConfigEntry<Long> minuteSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    60000L, 60000L, BundleHelper.INSTANCE);
    
    public static final ConfigEntry<Long> secondDailySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    86400000L, 86400000L, MapSupplier.INSTANCE);
    
    /**
     * 604800000L is 7 × 86400000L, seven times the value used by the daily entries.
     */
    public static final ConfigEntry<Long> weeklySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    604800000L, 604800000L, WeeklyIntervalSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> fifteenSecondSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    15000L, 15000L, intervals.FifteenSecondSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> halfHourSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    1800000L, 1800000L, AppEventUtility.quaternary);
    
    public static final ConfigEntry<Integer> sixCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    6, 6, StringTable.BarcodeHelper.sixCountSupplier);
    
    /**
     * 2419200000L is 28 × 86400000L. It exceeds Integer.MAX_VALUE (2147483647), so the L suffix is
     * needed for the literal to compile at all, not only for type inference.
     */
    public static final ConfigEntry<Long> fourWeekSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    2419200000L, 2419200000L, 
                    PelbeVik.InputValidator.LENIENT_INSTANCE);
    
    public static final ConfigEntry<Integer> fourCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    4, 4, flags.CountChecks.fourCountSupplier);
    
    public static final ConfigEntry<Integer> twoHundredCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    200, 200, flags.LimitChecks.twoHundredCountSupplier);
    
    /**
     * register passes this null supplier straight to the ConfigEntry constructor, since register
     * performs no null check of its own. The same holds for the other entries registered with
     * null.
     */
    public static final ConfigEntry<Integer> twentyFiveCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    25, 25, null);
    
    public static final ConfigEntry<Integer> fiveHundredCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    500, 500, null);
    
    public static final ConfigEntry<Integer> secondTwentyFiveCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    25, 25, null);
    
    public static final ConfigEntry<Long> fiveSecondSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    5000L, 5000L, timeouts.TimeoutSuppliers.fiveSecondSupplier);
    
    public static final ConfigEntry<Boolean> appEventsFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, com.facebook.appevents.ObtS3B_2.A);
    
    public static final ConfigEntry<String> encoderStringSetting;

    static {
        String defaultValue = StringTable.BarcodeHelper.resolveKey("");
        // Follows the same pattern again: the resolved default is computed once and shared by both
        // value slots.
        encoderStringSetting = 
                register(StringTable.BarcodeHelper.resolveKey(""), 
                        defaultValue, 
                        defaultValue, 
                        encoding.AsciiEncoder.stringSupplier);
    }
    
    public static final ConfigEntry<Long> unsetLongSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    -1L, -1L, ConfigProvider.INSTANCE);
    
    public static final ConfigEntry<Integer> unsetIntSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    -2, -2, IntFlagSupplier.INSTANCE);
    
    /**
     * -3.0 is a double literal, so T is inferred as Double. Writing -3 would infer Integer and
     * fail against the declared ConfigEntry<Double>.
     */
    public static final ConfigEntry<Double> negativeDoubleSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    -3.0, -3.0, ConfigValueSupplier2.INSTANCE);
    
    public static final ConfigEntry<Integer> fiftyCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    50, 50, IntSupplier.INSTANCE);
    
    public static final ConfigEntry<Integer> hundredCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    100, 100, SampleRateSupplier.INSTANCE);
    
    public static final ConfigEntry<Long> secondWeeklySetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    604800000L, 604800000L, 
                    MeasurementFlagSupplierD.INSTANCE);
    
    public static final ConfigEntry<Long> twoHourSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    7200000L, 7200000L, TertiaryFlagSupplier.INSTANCE);

    // Registered without keeping a field reference.
    static {
        // Because the result is discarded, this entry exists only as an element of entries, at the
        // position between twoHourSetting and unsuppliedFlagSetting.
        register(StringTable.BarcodeHelper.resolveKey(""), 
                true, true, ClientSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<Boolean> unsuppliedFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, null);
    
    public static final ConfigEntry<Boolean> booleanFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, BooleanFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> longFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, LongFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> featureToggleSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, FeatureToggleSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> configFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, ConfigSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> serviceFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, ServiceSupplier2.INSTANCE);
    
    public static final ConfigEntry<Boolean> optionalFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, OptionalFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> extraFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, ExtraFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> providerFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, ProviderFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> enabledFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, EnabledFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> secondBooleanFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, BooleanFlagSupplier2.INSTANCE);

    static {
        // As above, the returned entry is dropped. Code that needs it must find it in entries
        // rather than through a field.
        register(StringTable.BarcodeHelper.resolveKey(""), 
                false, false, ConfigVersionSupplier.INSTANCE);
    }
    
    /**
     * 203600 fits in an int, so this is an Integer entry with no suffix needed.
     */
    public static final ConfigEntry<Integer> largeCountSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    203600, 203600, CounterSupplier.INSTANCE);

    static {
        // Two unnamed entries are registered back to back. In entries they fall right after
        // largeCountSetting and before measurementFlagsSetting, so anything that relies on list
        // positions must account for them.
        register(StringTable.BarcodeHelper.resolveKey(""), 
                false, false, ConfigSupplier2.INSTANCE);
        register(StringTable.BarcodeHelper.resolveKey(""), 
                false, false, ServiceSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<Boolean> measurementFlagsSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, MeasurementFlagsSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> countFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, CountSupplier.INSTANCE);

    static {
        register(StringTable.BarcodeHelper.resolveKey(""), 
                false, false, SessionIdSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<Boolean> measurementFlagSettingE = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, MeasurementFlagSupplierE.INSTANCE);
    
    public static final ConfigEntry<Boolean> measurementFlagSettingC = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, MeasurementFlagSupplierC.INSTANCE);
    
    public static final ConfigEntry<Boolean> releaseFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    false, false, ReleaseSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> secondaryFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, SecondaryFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> measurementFlagSettingB = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, MeasurementFlagSupplierB.INSTANCE);
    
    public static final ConfigEntry<Boolean> defaultProviderFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, DefaultProvider.INSTANCE);

    static {
        register(StringTable.BarcodeHelper.resolveKey(""), 
                true, true, ConfigValueSupplier.INSTANCE);
    }
    
    public static final ConfigEntry<Boolean> primaryFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, PrimaryFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> stringFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, StringFlagSupplier.INSTANCE);
    
    public static final ConfigEntry<Boolean> extendedFlagSetting = 
            register(StringTable.BarcodeHelper.resolveKey(""), 
                    true, true, ExtendedFlagSupplier.INSTANCE);

    /**
     * T is inferred from both values and the supplier together, so all three must agree. This is
     * what keeps each field's declared ConfigEntry type in step with its literals. register does
     * no validation and no duplicate-key check, so registering the same key twice adds two
     * separate entries to the list.
     */
    public static <T> ConfigEntry<T> register(String key, T initialValue, 
                                                T defaultValue, FlagSupplier<T> supplier) {
        ConfigEntry<T> entry = new ConfigEntry<>(key, initialValue, defaultValue, supplier);
        // The synchronized wrapper keeps concurrent adds from interleaving inside the list. During
        // class initialization, all calls in this class run on the initializing thread in textual
        // order, which fixes the list order.
        entries.add(entry);
        // Returns the same instance that was stored, so a field and its list element are one
        // object, and any state held in the entry is shared between the two.
        return entry;
    }

    /**
     * Calls getContentResolver on context directly, so context must be non-null. This method keeps
     * no result of its own, and each call goes back to ContentConfigLoader.load.
     */
    public static Map<String, Object> loadSettings(Context context) {
        ContentResolver resolver = context.getContentResolver();
        StringTable.BarcodeHelper.resolveKey("");
        
        // CachedConfigValue::incrementGeneration is handed to the loader as a callback rather than
        // called here, so when and how often it runs is up to the loader.
        ContentConfigLoader result = ContentConfigLoader.load(
                resolver, 
                ConfigUris.contentUri(), 
                CachedConfigValue::incrementGeneration
        );
        
        // A null loader result becomes Collections.emptyMap(), which is immutable. Callers that
        // try to put into the returned map get an UnsupportedOperationException on this path.
        if (result == null) {
            return Collections.emptyMap();
        }
        // Returns whatever map the loader exposes through values(), with no copy made in this
        // method.
        return result.values();
    }
}
