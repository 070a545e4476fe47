/*
 * Holds one parsed server configuration and answers tracking-permission questions from it.
 * fromJson fills most fields in three stages. It runs the inherited base parsing, then reads
 * top-level values and an optional nested settings object into strings, numbers, maps and
 * PlacementRule entries, then reads a second group of top-level values. The nested ConfigKeys
 * class supplies the JSON key names. Callers read results through getters, and the reset and
 * applyFallback methods overwrite single fields with fixed values. isTrackingAllowed and statusMap
 * combine consentFlag, restrictFlag and strictMode of the config that ConfigResolver returns for
 * FragmentTextBuilders.current() with the status held by ConsentState.
 */
package com.anythink.core.config;

import text.FragmentTextBuilders;

import MapKeyResolver.ConfigResolver;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.common.constants.ConsentState;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.PlacementRule;
import com.anythink.core.common.model.PlacementSettings;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig extends BaseConfig {
    public static final String EMPTY = "";
    /**
     * Treated as a flag: only the exact value 1 counts as set in isTrackingAllowed and statusMap,
     * so the default 0 and any other number count as unset.
     */
    private int consentFlag;
    private Map extraParams;
    private String note;
    private String areaText;
    private String hostText;
    private String addressText;
    /**
     * Null until a settings object is parsed. Once settings is present this is always assigned,
     * possibly empty or holding only the entries read before a failure.
     */
    private ConcurrentHashMap<String, PlacementRule> placementRules;
    /**
     * Becomes 60000 (60 s) when the key is absent. applyFallbackRequestTimeout writes 30000
     * instead.
     */
    private int requestTimeoutMs;
    private int retryCount;
    private Map<String, String> networkParams;
    private Map<String, String> adapterParams;
    private Map<String, String> extraMapping;
    /**
     * The outer key is a type number written as decimal text. The inner map sends each listed item
     * to one shared value, as built in fromJson.
     */
    private Map<String, Map<String, String>> rulesByType;
    private Map<String, Map<String, String>> rulesByName;
    /**
     * Defaults to 1 when the key is absent, the same value resetEnableFlag writes.
     */
    private int enableFlag;
    private String channel;
    private int loadCount;
    private String loadName;
    private int loadType;
    private String loadUrl;
    private String reportUrl;
    private String backupUrl;
    private Strategy strategy;
    private PlacementSettings placementSettings;
    private int sdkLevel;
    private int sdkMode;
    private String policyUrl;
    private String policyText;
    private String privacyUrl;
    private String privacyText;
    private String privacyExtra;
    private String settingsTag;
    private String settingsGroup;
    private String settingsExtra;
    private int settingsFlag;
    private String appTag;
    private String appGroup;
    private String appExtra;
    private int showLimit;
    private int clickLimit;
    private int cacheLimit;
    /**
     * Defaults to 1 when the key is absent, matching resetPreloadFlag.
     */
    private int preloadFlag;
    private String sourceText;
    private String targetText;
    private JSONObject extraJson;
    private JSONObject customJson;
    /**
     * Only the value 1 makes isSwitchOn return true.
     */
    private int switchFlag;
    /**
     * When true, the permission checks ignore restrictFlag and consentFlag and look only at the
     * ConsentState status.
     */
    public boolean strictMode;
    public Map<String, Object> customData;
    /**
     * Falls back to 7200000 ms, which is 2 hours, both when parsing and in resetExpireTimeMs.
     */
    private long expireTimeMs;
    private String configId;
    private long updateTime;
    private int level;
    private int type;
    private String label;
    private String version;
    private int restrictFlag;
    /**
     * Falls back to 5000 ms both when parsing and in resetTimeoutMs.
     */
    private long timeoutMs;
    private String reservedText;
    private String settingsJson;
    private String settingsId;
    private int settingsMode;
    private long settingsInterval;
    private int[] reservedIndexes;
    private String settingsName;
    private int settingsCount;
    private long settingsDelay;
    private String reservedName;
    private String reservedValue;
    /**
     * Stays 0 when the key is absent. applyFallbackRetryInterval supplies 30000 ms.
     */
    private long retryIntervalMs;
    /**
     * Stays 0 when the key is absent. applyFallbackMaxSize supplies 51200, which is 50 × 1024.
     */
    private long maxSize;

    /**
     * In strict mode only the consent status counts; otherwise a set restrict flag
     * without the consent flag also allows it.
     */
    public static boolean isTrackingAllowed() {
        // With no resolved config, both config checks below are false and only the status test
        // decides.
        AdConfig config = ConfigResolver.resolve(FragmentTextBuilders.current());
        // Set to 1 only when a config exists and its flag is exactly 1. A missing config counts as
        // 0.
        int consent = config != null && config.consentFlag == 1 ? 1 : 0;
        ConsentState state = ConsentState.getInstance(SdkCore.getInstance().getContext());
        // Worked example outside strict mode: status 2, restrictFlag 1, consentFlag 0 gives false
        // || (true && true), so the result is true. With consentFlag 1 instead, the result is
        // false. Any status other than 2 gives true whatever the flags are.
        return config != null && config.strictMode ? state.getStatus() != 2 : state.getStatus() != 2 || config != null && config.restrictFlag != 0 && consent == 0;
    }

    private void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    private void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    /**
     * Writes three entries into the caller's map: the consent info from ConsentState, whether
     * restrictFlag equals 1, and the same allowed result that isTrackingAllowed computes. The keys
     * come from BarcodeHelper.decode.
     */
    private static void statusMap(Map<String, Object> map) {
        AdConfig config = ConfigResolver.resolve(FragmentTextBuilders.current());
        // Uses == 1 here, while the allowed formula below uses != 0. A restrictFlag of 2 therefore
        // reports false in this entry but still counts toward allowed.
        boolean restricted = config != null && config.restrictFlag == 1;
        int consent = config != null && config.consentFlag == 1 ? 1 : 0;
        ConsentState state = ConsentState.getInstance(SdkCore.getInstance().getContext());
        map.put(BarcodeHelper.decode(""), state.getConsentInfo());
        map.put(BarcodeHelper.decode(""), restricted);
        // Same expression as isTrackingAllowed, so the two must be changed together to stay
        // consistent.
        boolean allowed = config != null && config.strictMode ? state.getStatus() != 2 : state.getStatus() != 2 || config != null && config.restrictFlag != 0 && consent == 0;
        map.put(BarcodeHelper.decode(""), allowed);
    }

    public final String getChannel() {
        return channel;
    }

    public final String getAddressText() {
        return addressText;
    }

    public final int getRequestTimeoutMs() {
        return requestTimeoutMs;
    }

    public final Strategy getStrategy() {
        return strategy;
    }

    /**
     * Any value other than 1 reads as off, including 2 and negative numbers.
     */
    public final boolean isSwitchOn() {
        return switchFlag == 1;
    }

    public final String getTargetText() {
        return targetText;
    }

    public final String getSourceText() {
        return sourceText;
    }

    public final int getShowLimit() {
        return showLimit;
    }

    public final int getCacheLimit() {
        return cacheLimit;
    }

    /**
     * Sets 0, the same value a config without this key holds.
     */
    public final void resetCacheLimit() {
        cacheLimit = 0;
    }

    public final int getPreloadFlag() {
        return preloadFlag;
    }

    /**
     * Restores 1, the value fromJson uses when the key is absent.
     */
    public final void resetPreloadFlag() {
        preloadFlag = 1;
    }

    public final String getAppExtra() {
        return appExtra;
    }

    public final String getAppGroup() {
        return appGroup;
    }

    public final String getAppTag() {
        return appTag;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final int getSdkLevel() {
        return sdkLevel;
    }

    public final int getSdkMode() {
        return sdkMode;
    }

    public final PlacementSettings getPlacementSettings() {
        return placementSettings;
    }

    public final String getReportUrl() {
        return reportUrl;
    }

    public final String getLoadUrl() {
        return loadUrl;
    }

    public final int getLoadCount() {
        return loadCount;
    }

    public final String getLoadName() {
        return loadName;
    }

    public final int getLoadType() {
        return loadType;
    }

    public final int getEnableFlag() {
        return enableFlag;
    }

    /**
     * Restores 1, the parse default for a missing key.
     */
    public final void resetEnableFlag() {
        enableFlag = 1;
    }

    private void setSettingsJson(String settingsJson) {
        this.settingsJson = settingsJson;
    }

    private void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }

    private void setPolicyText(String policyText) {
        this.policyText = policyText;
    }

    private void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    private void setSwitchFlag(int switchFlag) {
        this.switchFlag = switchFlag;
    }

    private void setSdkLevel(int sdkLevel) {
        this.sdkLevel = sdkLevel;
    }

    private void setSdkMode(int sdkMode) {
        this.sdkMode = sdkMode;
    }

    private void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
    }

    private void setAppGroup(String appGroup) {
        this.appGroup = appGroup;
    }

    private void setAppTag(String appTag) {
        this.appTag = appTag;
    }

    private void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    private void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    private void setBackupUrl(String backupUrl) {
        this.backupUrl = backupUrl;
    }

    private void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    private void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    private void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    private void setHostText(String hostText) {
        this.hostText = hostText;
    }

    private void setAreaText(String areaText) {
        this.areaText = areaText;
    }

    private void setNote(String note) {
        this.note = note;
    }

    private void setPrivacyText(String privacyText) {
        this.privacyText = privacyText;
    }

    private void setPrivacyExtra(String privacyExtra) {
        this.privacyExtra = privacyExtra;
    }

    private void setSettingsTag(String settingsTag) {
        this.settingsTag = settingsTag;
    }

    private void setSettingsGroup(String settingsGroup) {
        this.settingsGroup = settingsGroup;
    }

    private void setSettingsExtra(String settingsExtra) {
        this.settingsExtra = settingsExtra;
    }

    private void setLabel(String label) {
        this.label = label;
    }

    private void setVersion(String version) {
        this.version = version;
    }

    /**
     * Sets 0, the value a config holds when the key is absent.
     */
    public final void resetShowLimit() {
        showLimit = 0;
    }

    public final int getClickLimit() {
        return clickLimit;
    }

    private void setPlacementSettings(PlacementSettings placementSettings) {
        this.placementSettings = placementSettings;
    }

    private void setCustomJson(JSONObject customJson) {
        this.customJson = customJson;
    }

    private void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    private void setConsentFlag(int consentFlag) {
        this.consentFlag = consentFlag;
    }

    private void setLevel(int level) {
        this.level = level;
    }

    private void setType(int type) {
        this.type = type;
    }

    private void setRestrictFlag(int restrictFlag) {
        this.restrictFlag = restrictFlag;
    }

    public final void setConfigId(String configId) {
        this.configId = configId;
    }

    public final void setSettingsId(String settingsId) {
        this.settingsId = settingsId;
    }

    public final void setSettingsName(String settingsName) {
        this.settingsName = settingsName;
    }

    private void setNetworkParams(Map<String, String> map) {
        networkParams = map;
    }

    private void setAdapterParams(Map<String, String> map) {
        adapterParams = map;
    }

    private void setExtraMapping(Map<String, String> map) {
        extraMapping = map;
    }

    private void setCustomData(Map<String, Object> customData) {
        this.customData = customData;
    }

    private void setRulesByType(Map<String, Map<String, String>> map) {
        rulesByType = map;
    }

    private void setRulesByName(Map<String, Map<String, String>> map) {
        rulesByName = map;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    private void setPlacementRules(ConcurrentHashMap<String, PlacementRule> map) {
        placementRules = map;
    }

    private void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * Returns null when the rules map was never built, when its parse failed, or when the name is
     * not listed. Returns an empty map when the entry existed but had no items or an empty value.
     */
    public final Map<String, String> getRulesByName(String name) {
        Map<String, Map<String, String>> map = rulesByName;
        if (map != null) {
            return map.get(name);
        }
        return null;
    }

    public final void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    private void setExtraParams(Map map) {
        extraParams = map;
    }

    /**
     * Converts the number to decimal text before the lookup because the map keys are JSON object
     * keys. For example, type 7 looks up "7" and type -1 looks up "-1".
     */
    public final Map<String, String> getRulesByType(int type) {
        Map<String, Map<String, String>> map = rulesByType;
        if (map != null) {
            return map.get(String.valueOf(type));
        }
        return null;
    }

    /**
     * Builds a config from the server JSON. A failure while reading the first part
     * returns the config as far as it was filled; a failure in the second part only stops that part.
     */
    public static AdConfig fromJson(JSONObject object) {
        // Only a null input gives null. Every other input returns a non-null config, even when
        // parsing stopped early.
        if (object == null) {
            return null;
        }
        // A fresh config starts with Java defaults (0, null, false), and any field the parse never
        // reaches keeps them.
        AdConfig config = new AdConfig();
        try {
            // The inherited base parsers run first, in this order. An exception from any of them
            // jumps to the outer catch, which returns the config with none of this class's fields
            // set.
            config.parseBaseFields(object);
            config.parseBaseOptions(object);
            config.parseBaseSwitches(object);
            // isNull is true both for an absent key and for an explicit JSON null, so both take
            // the fallback branch.
            if (object.isNull(ConfigKeys.configIdKey())) {
                config.configId = BarcodeHelper.decode("");
            } else {
                config.configId = object.optString(ConfigKeys.configIdKey());
            }
            if (object.isNull(ConfigKeys.expireTimeMsKey())) {
                config.expireTimeMs = 7200000L;
            } else {
                // optLong also accepts a numeric string such as "100", and gives 0 for text that
                // is not a number.
                config.expireTimeMs = object.optLong(ConfigKeys.expireTimeMsKey());
            }
            if (object.isNull(ConfigKeys.levelKey())) {
                config.level = 0;
            } else {
                config.level = object.optInt(ConfigKeys.levelKey());
            }
            if (object.isNull(ConfigKeys.typeKey())) {
                config.type = 0;
            } else {
                config.type = object.optInt(ConfigKeys.typeKey());
            }
            if (object.isNull(ConfigKeys.labelKey())) {
                config.label = "";
            } else {
                config.label = object.optString(ConfigKeys.labelKey());
            }
            if (object.isNull(ConfigKeys.versionKey())) {
                config.version = BarcodeHelper.decode("");
            } else {
                config.version = object.optString(ConfigKeys.versionKey());
            }
            if (object.isNull(ConfigKeys.restrictFlagKey())) {
                config.restrictFlag = 0;
            } else {
                config.restrictFlag = object.optInt(ConfigKeys.restrictFlagKey());
            }
            if (object.isNull(ConfigKeys.timeoutMsKey())) {
                // The same 5000 ms that resetTimeoutMs restores.
                config.timeoutMs = 5000L;
            } else {
                config.timeoutMs = object.optLong(ConfigKeys.timeoutMsKey());
            }

            // The settings group is optional. When it is absent, every field derived from it keeps
            // its default and placementRules stays null.
            if (!object.isNull(ConfigKeys.settingsKey())) {
                // optJSONObject gives null when the value is not an object, for example a plain
                // string. The next line then throws, and the outer catch returns at once. The
                // whole second part is skipped, so requestTimeoutMs, enableFlag and preloadFlag
                // stay 0 instead of 60000, 1 and 1.
                JSONObject settings = object.optJSONObject(ConfigKeys.settingsKey());
                // The raw settings text is kept as well as the individual values read from it.
                config.settingsJson = settings.toString();
                config.settingsId = settings.optString(ConfigKeys.settingsIdKey());
                config.settingsMode = settings.optInt(ConfigKeys.settingsModeKey());
                config.settingsInterval = settings.optLong(ConfigKeys.settingsIntervalKey());
                config.settingsName = settings.optString(ConfigKeys.settingsNameKey());
                config.settingsCount = settings.optInt(ConfigKeys.settingsCountKey());
                config.settingsDelay = settings.optLong(ConfigKeys.settingsDelayKey());
                // Built locally and assigned after the inner try. A failure part way through
                // therefore keeps the entries already added instead of discarding the map.
                ConcurrentHashMap<String, PlacementRule> rules = new ConcurrentHashMap<>();
                try {
                    if (!settings.isNull(ConfigKeys.placementRulesKey())) {
                        // Reading the value as a string and reparsing it accepts either a nested
                        // object, whose string form is its JSON text, or a string holding JSON
                        // text. Malformed text throws, and the catch below leaves the map empty.
                        JSONObject rulesJson = new JSONObject(settings.optString(ConfigKeys.placementRulesKey()));
                        Iterator<String> iterator = rulesJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            PlacementRule rule = new PlacementRule();
                            // If a value under this key is not an object, ruleJson is null and the
                            // next line throws. That ends the loop, but earlier rules stay in the
                            // map.
                            JSONObject ruleJson = rulesJson.optJSONObject(key);
                            // Every rule field uses optInt or optString, so a missing field
                            // becomes 0 or "" instead of failing the rule.
                            rule.mode = ruleJson.optInt(BarcodeHelper.decode(""));
                            rule.count = ruleJson.optInt(BarcodeHelper.decode(""));
                            rule.interval = ruleJson.optInt(BarcodeHelper.decode(""));
                            rule.duration = ruleJson.optInt(BarcodeHelper.decode(""));
                            rule.data = ruleJson.optString(BarcodeHelper.decode(""));
                            rules.put(key, rule);
                        }
                    }
                } catch (Exception e) {
                }
                config.placementRules = rules;

                // Same shape for all three string maps. An absent key gives null, and any parse
                // failure also gives null, because the map is assigned only after the loop
                // completes, so no partial map is kept. Each value is stored as its string form,
                // so the number 5 becomes "5".
                if (settings.isNull(ConfigKeys.networkParamsKey())) {
                    config.networkParams = null;
                } else {
                    try {
                        JSONObject paramsJson = new JSONObject(settings.optString(ConfigKeys.networkParamsKey()));
                        Iterator<String> iterator = paramsJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, paramsJson.optString(key));
                        }
                        config.networkParams = map;
                    } catch (Throwable e) {
                        config.networkParams = null;
                    }
                }

                // Follows the networkParams pattern: null when absent or unparsable, otherwise
                // every value converted to a string.
                if (settings.isNull(ConfigKeys.extraMappingKey())) {
                    config.extraMapping = null;
                } else {
                    try {
                        JSONObject mappingJson = new JSONObject(settings.optString(ConfigKeys.extraMappingKey()));
                        Iterator<String> iterator = mappingJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, mappingJson.optString(key));
                        }
                        config.extraMapping = map;
                    } catch (Throwable e) {
                        config.extraMapping = null;
                    }
                }

                // Follows the same all-or-nothing pattern as the two maps above.
                if (settings.isNull(ConfigKeys.adapterParamsKey())) {
                    config.adapterParams = null;
                } else {
                    try {
                        JSONObject adapterJson = new JSONObject(settings.optString(ConfigKeys.adapterParamsKey()));
                        Iterator<String> iterator = adapterJson.keys();
                        HashMap<String, String> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            map.put(key, adapterJson.optString(key));
                        }
                        config.adapterParams = map;
                    } catch (Throwable e) {
                        config.adapterParams = null;
                    }
                }

                // optString and optInt give "" and 0 when absent, unlike the policy fields below,
                // which stay null so callers can tell absence from an empty value.
                config.loadName = settings.optString(ConfigKeys.loadNameKey());
                config.loadType = settings.optInt(ConfigKeys.loadTypeKey());
                config.loadCount = settings.optInt(ConfigKeys.loadCountKey());
                config.loadUrl = settings.optString(ConfigKeys.loadUrlKey());
                if (settings.isNull(ConfigKeys.policyUrlKey())) {
                    config.policyUrl = null;
                } else {
                    config.policyUrl = settings.optString(ConfigKeys.policyUrlKey());
                }
                if (settings.isNull(ConfigKeys.policyTextKey())) {
                    config.policyText = null;
                } else {
                    config.policyText = settings.optString(ConfigKeys.policyTextKey());
                }
                // These four keep their previous value, null or 0, when the key is absent or
                // explicitly null.
                if (!settings.isNull(ConfigKeys.settingsTagKey())) {
                    config.settingsTag = settings.optString(ConfigKeys.settingsTagKey());
                }
                if (!settings.isNull(ConfigKeys.settingsGroupKey())) {
                    config.settingsGroup = settings.optString(ConfigKeys.settingsGroupKey());
                }
                if (!settings.isNull(ConfigKeys.settingsExtraKey())) {
                    config.settingsExtra = settings.optString(ConfigKeys.settingsExtraKey());
                }
                if (!settings.isNull(ConfigKeys.settingsFlagKey())) {
                    config.settingsFlag = settings.optInt(ConfigKeys.settingsFlagKey());
                }

                // each entry maps every listed item to one shared value
                if (settings.isNull(ConfigKeys.rulesByTypeKey)) {
                    config.rulesByType = null;
                } else {
                    try {
                        // Each entry's value is parsed from its string form and must hold an array
                        // of items and a string value under two keys from BarcodeHelper.decode.
                        // For example, items ["a","b"] with value "x" under type "3" gives 3 →
                        // {a=x, b=x}.
                        JSONObject typesJson = new JSONObject(settings.optString(ConfigKeys.rulesByTypeKey));
                        Iterator<String> iterator = typesJson.keys();
                        HashMap<String, Map<String, String>> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            HashMap<String, String> entries = new HashMap<>();
                            JSONObject entryJson = new JSONObject(typesJson.optString(key));
                            // When the array key is missing, optJSONArray returns null and
                            // array.length() throws. The catch then sets the whole rulesByType to
                            // null, dropping types already read.
                            JSONArray array = entryJson.optJSONArray(BarcodeHelper.decode(""));
                            String value = entryJson.optString(BarcodeHelper.decode(""));
                            // An empty array or empty value still records the key, with an empty
                            // inner map, so getRulesByType returns an empty map rather than null.
                            if (array.length() > 0 && !TextUtils.isEmpty(value)) {
                                for (int i = 0; i < array.length(); i++) {
                                    // A repeated item is written again with the same value, so
                                    // ["a","a"] with "x" still gives {a=x}.
                                    entries.put(array.optString(i), value);
                                }
                            }
                            map.put(key, entries);
                        }
                        config.rulesByType = map;
                    } catch (Throwable e) {
                        config.rulesByType = null;
                    }
                }

                // Parsed exactly like rulesByType, but looked up by name text instead of a
                // converted number.
                if (settings.isNull(ConfigKeys.rulesByNameKey)) {
                    config.rulesByName = null;
                } else {
                    try {
                        JSONObject namesJson = new JSONObject(settings.optString(ConfigKeys.rulesByNameKey));
                        Iterator<String> iterator = namesJson.keys();
                        HashMap<String, Map<String, String>> map = new HashMap<>();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            HashMap<String, String> entries = new HashMap<>();
                            JSONObject entryJson = new JSONObject(namesJson.optString(key));
                            JSONArray array = entryJson.optJSONArray(BarcodeHelper.decode(""));
                            String value = entryJson.optString(BarcodeHelper.decode(""));
                            if (array.length() > 0 && !TextUtils.isEmpty(value)) {
                                for (int i = 0; i < array.length(); i++) {
                                    entries.put(array.optString(i), value);
                                }
                            }
                            map.put(key, entries);
                        }
                        config.rulesByName = map;
                    } catch (Throwable e) {
                        config.rulesByName = null;
                    }
                }
            }
        } catch (Exception e) {
            return config;
        }

        // The second part has its own catch. An exception keeps the fields already assigned, skips
        // the rest of this block, and the config is still returned.
        try {
            if (!object.isNull(ConfigKeys.retryIntervalMsKey())) {
                config.retryIntervalMs = object.optLong(ConfigKeys.retryIntervalMsKey());
            }
            if (!object.isNull(ConfigKeys.maxSizeKey())) {
                config.maxSize = object.optLong(ConfigKeys.maxSizeKey());
            }
            // The extraParams text must be valid JSON. Otherwise the constructor throws, and every
            // assignment after this one in the block is skipped, including the requestTimeoutMs
            // default.
            if (!object.isNull(ConfigKeys.extraParamsKey())) {
                String text = object.optString(ConfigKeys.extraParamsKey());
                JSONObject paramsJson = new JSONObject(text);
                Iterator<String> iterator = paramsJson.keys();
                HashMap<String, String> map = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, paramsJson.optString(key));
                }
                // Assigned only after the loop finishes, so there is never a half-filled map.
                // Values are stored as strings even though the field is a raw Map.
                config.extraParams = map;
            }
            if (!object.isNull(ConfigKeys.areaTextKey())) {
                config.areaText = object.optString(ConfigKeys.areaTextKey());
            }
            // Left at 0 when absent, which the permission checks treat as the flag being unset.
            if (!object.isNull(ConfigKeys.consentFlagKey())) {
                config.consentFlag = object.optInt(ConfigKeys.consentFlagKey());
            }
            if (!object.isNull(ConfigKeys.hostTextKey())) {
                config.hostText = object.optString(ConfigKeys.hostTextKey());
            }
            if (object.isNull(ConfigKeys.requestTimeoutMsKey())) {
                // 60000 ms is 60 seconds, twice the value that applyFallbackRequestTimeout writes.
                config.requestTimeoutMs = 60000;
            } else {
                config.requestTimeoutMs = object.optInt(ConfigKeys.requestTimeoutMsKey());
            }
            if (object.isNull(ConfigKeys.retryCountKey())) {
                config.retryCount = 0;
            } else {
                config.retryCount = object.optInt(ConfigKeys.retryCountKey());
            }
            if (object.isNull(ConfigKeys.addressTextKey())) {
                config.addressText = "";
            } else {
                config.addressText = object.optString(ConfigKeys.addressTextKey());
            }
            if (object.isNull(ConfigKeys.enableFlagKey())) {
                config.enableFlag = 1;
            } else {
                config.enableFlag = object.optInt(ConfigKeys.enableFlagKey());
            }
            if (object.isNull(ConfigKeys.channelKey())) {
                config.channel = "";
            } else {
                config.channel = object.optString(ConfigKeys.channelKey());
            }
            if (object.isNull(ConfigKeys.reportUrlKey())) {
                config.reportUrl = "";
            } else {
                config.reportUrl = object.optString(ConfigKeys.reportUrlKey());
            }
            // An explicit null or a missing key leaves placementSettings null.
            if (object.isNull(ConfigKeys.placementSettingsKey())) {
                config.placementSettings = null;
            } else {
                PlacementSettings placement = new PlacementSettings();
                // A value that is not an object gives null here, and the next call throws, ending
                // this part of the parse.
                JSONObject placementJson = object.optJSONObject(ConfigKeys.placementSettingsKey());
                // These four setters always run, receiving "" for a missing key. The four below
                // run only when their key is present, so otherwise PlacementSettings keeps
                // whatever it holds after construction.
                placement.setName(placementJson.optString(ConfigKeys.placementNameKey()));
                placement.setValue(placementJson.optString(ConfigKeys.placementValueKey()));
                placement.setType(placementJson.optString(ConfigKeys.placementTypeKey()));
                placement.setId(placementJson.optString(ConfigKeys.placementIdKey()));
                if (!placementJson.isNull(ConfigKeys.placementExtraKey())) {
                    placement.setExtra(placementJson.optString(ConfigKeys.placementExtraKey()));
                }
                if (!placementJson.isNull(ConfigKeys.placementFormatKey())) {
                    placement.setFormat(placementJson.optString(ConfigKeys.placementFormatKey()));
                }
                if (!placementJson.isNull(ConfigKeys.placementGroupKey())) {
                    placement.setGroup(placementJson.optString(ConfigKeys.placementGroupKey()));
                }
                if (!placementJson.isNull(ConfigKeys.placementHintKey())) {
                    placement.setHint(placementJson.optString(ConfigKeys.placementHintKey()));
                }
                config.placementSettings = placement;
            }
            // optString gives "" when the key is absent, and Strategy.parse decides what that
            // produces.
            config.strategy = Strategy.parse(object.optString(ConfigKeys.strategyKey()));
            if (object.isNull(BarcodeHelper.decode(""))) {
                config.customData = null;
            } else {
                // Has its own catch, so a malformed value leaves customData null and the parse
                // continues with the fields below.
                try {
                    JSONObject dataJson = new JSONObject(object.optString(BarcodeHelper.decode("")));
                    HashMap<String, Object> map = new HashMap<>();
                    Iterator<String> iterator = dataJson.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // opt keeps each value's JSON type: nested objects stay JSONObject and
                        // numbers stay Number, unlike the string maps above.
                        map.put(key, dataJson.opt(key));
                    }
                    config.customData = map;
                } catch (Throwable e) {
                }
            }
            // There is no isNull check here: an absent key yields 0, 0 and "" directly.
            config.sdkLevel = object.optInt(ConfigKeys.sdkLevelKey());
            config.sdkMode = object.optInt(ConfigKeys.sdkModeKey());
            config.privacyUrl = object.optString(ConfigKeys.privacyUrlKey());
            if (!object.isNull(ConfigKeys.privacyTextKey())) {
                config.privacyText = object.optString(ConfigKeys.privacyTextKey());
            }
            if (!object.isNull(ConfigKeys.privacyExtraKey())) {
                config.privacyExtra = object.optString(ConfigKeys.privacyExtraKey());
            }
            if (!object.isNull(ConfigKeys.appTagKey())) {
                config.appTag = object.optString(ConfigKeys.appTagKey());
            }
            if (!object.isNull(ConfigKeys.appGroupKey())) {
                config.appGroup = object.optString(ConfigKeys.appGroupKey());
            }
            // Falls back to a constant from BarcodeHelper.decode, not to null.
            if (!object.isNull(ConfigKeys.appExtraKey())) {
                config.appExtra = object.optString(ConfigKeys.appExtraKey());
            } else {
                config.appExtra = BarcodeHelper.decode("");
            }
            if (!object.isNull(ConfigKeys.showLimitKey())) {
                config.showLimit = object.optInt(ConfigKeys.showLimitKey());
            }
            if (!object.isNull(ConfigKeys.cacheLimitKey())) {
                config.cacheLimit = object.optInt(ConfigKeys.cacheLimitKey());
            }
            if (!object.isNull(ConfigKeys.clickLimitKey())) {
                config.clickLimit = object.optInt(ConfigKeys.clickLimitKey());
            }
            // Defaults to 1 when the key is absent, the same value resetPreloadFlag writes.
            if (!object.isNull(ConfigKeys.preloadFlagKey())) {
                config.preloadFlag = object.optInt(ConfigKeys.preloadFlagKey());
            } else {
                config.preloadFlag = 1;
            }
            if (!object.isNull(ConfigKeys.sourceTextKey)) {
                config.sourceText = object.optString(ConfigKeys.sourceTextKey);
            }
            if (!object.isNull(ConfigKeys.targetTextKey)) {
                config.targetText = object.optString(ConfigKeys.targetTextKey);
            }
            if (!object.isNull(ConfigKeys.extraJsonKey)) {
                // optJSONObject gives null when the value is not an object, which matches the
                // field's default.
                config.extraJson = object.optJSONObject(ConfigKeys.extraJsonKey);
            }
            // The key may be present with a non-object value. The null check then leaves
            // customJson untouched.
            if (!object.isNull(ConfigKeys.customJsonKey)) {
                JSONObject customJson = object.optJSONObject(ConfigKeys.customJsonKey);
                if (customJson != null) {
                    config.customJson = customJson;
                }
            }
            // The explicit fallback 0 also covers non-numeric values, so isSwitchOn is false
            // unless the value is exactly 1.
            config.switchFlag = object.optInt(ConfigKeys.switchFlagKey, 0);
        } catch (Exception e) {
        }
        return config;
    }

    /**
     * Sets 0, the value held when the key is absent.
     */
    public final void resetClickLimit() {
        clickLimit = 0;
    }

    private void setAppExtra(String appExtra) {
        this.appExtra = appExtra;
    }

    private void setSettingsFlag(int settingsFlag) {
        this.settingsFlag = settingsFlag;
    }

    private int getSettingsFlag() {
        return settingsFlag;
    }

    private String getConfigId() {
        return configId;
    }

    private String getVersion() {
        return version;
    }

    private String getSettingsJson() {
        return settingsJson;
    }

    private Map<String, Object> getCustomData() {
        return customData;
    }

    private String getBackupUrl() {
        return backupUrl;
    }

    private ConcurrentHashMap<String, PlacementRule> getPlacementRules() {
        return placementRules;
    }

    private String getNote() {
        return note;
    }

    private String getPrivacyText() {
        return privacyText;
    }

    private String getPrivacyExtra() {
        return privacyExtra;
    }

    private String getSettingsTag() {
        return settingsTag;
    }

    private String getSettingsGroup() {
        return settingsGroup;
    }

    private String getSettingsExtra() {
        return settingsExtra;
    }

    /**
     * Writes 30000 ms, which differs from the 60000 ms that fromJson uses when the key is absent.
     */
    public final void applyFallbackRequestTimeout() {
        requestTimeoutMs = 30000;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * Sets 0, the same value fromJson assigns for a missing key.
     */
    public final void resetRetryCount() {
        retryCount = 0;
    }

    public final String getHostText() {
        return hostText;
    }

    public final boolean isStrictMode() {
        return strictMode;
    }

    public final String getAreaText() {
        return areaText;
    }

    public final int getConsentFlag() {
        return consentFlag;
    }

    public final long getMaxSize() {
        return maxSize;
    }

    /**
     * 51200 is 50 × 1024, replacing whatever was parsed, including 0.
     */
    public final void applyFallbackMaxSize() {
        maxSize = 51200L;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final Map<String, String> getExtraParams() {
        return extraParams;
    }

    public final JSONObject getCustomJson() {
        return customJson;
    }

    public final long getRetryIntervalMs() {
        return retryIntervalMs;
    }

    /**
     * Writes 30000 ms, replacing the parsed value, including 0 from a missing key.
     */
    public final void applyFallbackRetryInterval() {
        retryIntervalMs = 30000L;
    }

    public final long getExpireTimeMs() {
        return expireTimeMs;
    }

    /**
     * Restores the 7200000 ms (2 hours) parse default.
     */
    public final void resetExpireTimeMs() {
        expireTimeMs = 7200000L;
    }

    public final int getLevel() {
        return level;
    }

    public final int getType() {
        return type;
    }

    public final String getLabel() {
        return label;
    }

    public final int getRestrictFlag() {
        return restrictFlag;
    }

    public final long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * Restores the 5000 ms parse default.
     */
    public final void resetTimeoutMs() {
        timeoutMs = 5000L;
    }

    public final String getSettingsId() {
        return settingsId;
    }

    public final int getSettingsMode() {
        return settingsMode;
    }

    /**
     * Writes 1, while fromJson leaves 0 when the settings key is absent.
     */
    public final void resetSettingsMode() {
        settingsMode = 1;
    }

    public final long getSettingsInterval() {
        return settingsInterval;
    }

    /**
     * Sets 0, the value a missing key leaves.
     */
    public final void resetSettingsInterval() {
        settingsInterval = 0L;
    }

    public final String getSettingsName() {
        return settingsName;
    }

    public final int getSettingsCount() {
        return settingsCount;
    }

    /**
     * Writes 1, while a missing key leaves 0 after parsing.
     */
    public final void resetSettingsCount() {
        settingsCount = 1;
    }

    public final long getSettingsDelay() {
        return settingsDelay;
    }

    /**
     * Sets 0, matching a missing key.
     */
    public final void resetSettingsDelay() {
        settingsDelay = 0L;
    }

    public final Map<String, String> getNetworkParams() {
        return networkParams;
    }

    public final Map<String, String> getAdapterParams() {
        return adapterParams;
    }

    public final Map<String, String> getExtraMapping() {
        return extraMapping;
    }

    public final String getPolicyUrl() {
        return policyUrl;
    }

    public final String getPolicyText() {
        return policyText;
    }

    public final JSONObject getExtraJson() {
        return extraJson;
    }

    /**
     * Holds the JSON key names that fromJson reads. Each is computed once by BarcodeHelper.decode
     * when this class initializes. Most are private and read through a matching Key() accessor,
     * and the seven public fields are read directly by fromJson.
     */
    public static final class ConfigKeys {
        private static String expireTimeMs = BarcodeHelper.decode("");
        private static String configId = BarcodeHelper.decode("");
        private static String level = BarcodeHelper.decode("");
        private static String type = BarcodeHelper.decode("");
        private static String label = BarcodeHelper.decode("");
        private static String version = BarcodeHelper.decode("");
        private static String restrictFlag = BarcodeHelper.decode("");
        private static String timeoutMs = BarcodeHelper.decode("");
        private static String spare = BarcodeHelper.decode("");
        private static String settings = BarcodeHelper.decode("");
        private static String settingsId = BarcodeHelper.decode("");
        private static String settingsMode = BarcodeHelper.decode("");
        private static String settingsInterval = BarcodeHelper.decode("");
        private static String settingsName = BarcodeHelper.decode("");
        private static String settingsCount = BarcodeHelper.decode("");
        private static String settingsDelay = BarcodeHelper.decode("");
        private static String retryIntervalMs = BarcodeHelper.decode("");
        private static String maxSize = BarcodeHelper.decode("");
        private static String placementRules = BarcodeHelper.decode("");
        private static String extraParams = BarcodeHelper.decode("");
        private static String spareList = BarcodeHelper.decode("");
        private static String consentFlag = BarcodeHelper.decode("");
        private static String areaText = BarcodeHelper.decode("");
        private static String hostText = BarcodeHelper.decode("");
        private static String requestTimeoutMs = BarcodeHelper.decode("");
        private static String retryCount = BarcodeHelper.decode("");
        private static String networkParams = BarcodeHelper.decode("");
        private static String adapterParams = BarcodeHelper.decode("");
        private static String extraMapping = BarcodeHelper.decode("");
        private static String addressText = BarcodeHelper.decode("");
        private static String enableFlag = BarcodeHelper.decode("");
        private static String channel = BarcodeHelper.decode("");
        private static String loadName = BarcodeHelper.decode("");
        private static String loadType = BarcodeHelper.decode("");
        private static String loadCount = BarcodeHelper.decode("");
        private static String loadUrl = BarcodeHelper.decode("");
        private static String reportUrl = BarcodeHelper.decode("");
        private static String placementSettings = BarcodeHelper.decode("");
        private static String placementName = BarcodeHelper.decode("");
        private static String placementValue = BarcodeHelper.decode("");
        private static String placementType = BarcodeHelper.decode("");
        private static String placementId = BarcodeHelper.decode("");
        private static String strategy = BarcodeHelper.decode("");
        private static String sdkLevel = BarcodeHelper.decode("");
        private static String sdkMode = BarcodeHelper.decode("");
        private static String policyUrl = BarcodeHelper.decode("");
        private static String policyText = BarcodeHelper.decode("");
        private static String privacyUrl = BarcodeHelper.decode("");
        private static String privacyText = BarcodeHelper.decode("");
        private static String privacyExtra = BarcodeHelper.decode("");
        private static String placementExtra = BarcodeHelper.decode("");
        private static String placementFormat = BarcodeHelper.decode("");
        private static String placementGroup = BarcodeHelper.decode("");
        private static String placementHint = BarcodeHelper.decode("");
        private static String settingsTag = BarcodeHelper.decode("");
        private static String settingsGroup = BarcodeHelper.decode("");
        private static String settingsExtra = BarcodeHelper.decode("");
        private static String settingsFlag = BarcodeHelper.decode("");
        private static String spareMode = BarcodeHelper.decode("");
        private static String spareType = BarcodeHelper.decode("");
        private static String appTag = BarcodeHelper.decode("");
        private static String appGroup = BarcodeHelper.decode("");
        private static String appExtra = BarcodeHelper.decode("");
        private static String showLimit = BarcodeHelper.decode("");
        private static String cacheLimit = BarcodeHelper.decode("");
        private static String clickLimit = BarcodeHelper.decode("");
        private static String preloadFlag = BarcodeHelper.decode("");
        public static String sourceTextKey = BarcodeHelper.decode("");
        public static String rulesByTypeKey = BarcodeHelper.decode("");
        public static String rulesByNameKey = BarcodeHelper.decode("");
        public static String targetTextKey = BarcodeHelper.decode("");
        public static String extraJsonKey = BarcodeHelper.decode("");
        public static String customJsonKey = BarcodeHelper.decode("");
        public static String switchFlagKey = BarcodeHelper.decode("");

        /**
         * Each accessor returns its stored key unchanged. The settingsTag, settingsGroup,
         * settingsExtra and settingsFlag keys are looked up inside the nested settings object, not
         * at the top level.
         */
        public static String settingsGroupKey() {
            return settingsGroup;
        }

        public static String settingsExtraKey() {
            return settingsExtra;
        }

        public static String settingsFlagKey() {
            return settingsFlag;
        }

        /**
         * retryIntervalMs, maxSize and extraParams are read from the top-level object in the
         * second parsing stage.
         */
        public static String retryIntervalMsKey() {
            return retryIntervalMs;
        }

        public static String maxSizeKey() {
            return maxSize;
        }

        public static String extraParamsKey() {
            return extraParams;
        }

        public static String areaTextKey() {
            return areaText;
        }

        public static String consentFlagKey() {
            return consentFlag;
        }

        public static String hostTextKey() {
            return hostText;
        }

        public static String requestTimeoutMsKey() {
            return requestTimeoutMs;
        }

        public static String retryCountKey() {
            return retryCount;
        }

        public static String addressTextKey() {
            return addressText;
        }

        public static String enableFlagKey() {
            return enableFlag;
        }

        public static String channelKey() {
            return channel;
        }

        public static String reportUrlKey() {
            return reportUrl;
        }

        /**
         * Names the nested object whose fields are read with the placementName through
         * placementHint keys.
         */
        public static String placementSettingsKey() {
            return placementSettings;
        }

        /**
         * These keys are looked up inside the placementSettings object, not at the top level.
         */
        public static String placementNameKey() {
            return placementName;
        }

        public static String placementValueKey() {
            return placementValue;
        }

        public static String placementTypeKey() {
            return placementType;
        }

        public static String placementIdKey() {
            return placementId;
        }

        public static String placementExtraKey() {
            return placementExtra;
        }

        public static String placementFormatKey() {
            return placementFormat;
        }

        public static String placementGroupKey() {
            return placementGroup;
        }

        public static String placementHintKey() {
            return placementHint;
        }

        public static String strategyKey() {
            return strategy;
        }

        public static String sdkLevelKey() {
            return sdkLevel;
        }

        /**
         * configId, expireTimeMs, level, type, label, version, restrictFlag and timeoutMs are read
         * from the top-level object in the first stage, each with its own fallback.
         */
        public static String configIdKey() {
            return configId;
        }

        public static String sdkModeKey() {
            return sdkMode;
        }

        public static String privacyUrlKey() {
            return privacyUrl;
        }

        public static String privacyTextKey() {
            return privacyText;
        }

        public static String privacyExtraKey() {
            return privacyExtra;
        }

        public static String appTagKey() {
            return appTag;
        }

        public static String appGroupKey() {
            return appGroup;
        }

        public static String appExtraKey() {
            return appExtra;
        }

        public static String showLimitKey() {
            return showLimit;
        }

        public static String cacheLimitKey() {
            return cacheLimit;
        }

        public static String clickLimitKey() {
            return clickLimit;
        }

        public static String preloadFlagKey() {
            return preloadFlag;
        }

        public static String expireTimeMsKey() {
            return expireTimeMs;
        }

        public static String levelKey() {
            return level;
        }

        public static String typeKey() {
            return type;
        }

        public static String labelKey() {
            return label;
        }

        public static String versionKey() {
            return version;
        }

        public static String restrictFlagKey() {
            return restrictFlag;
        }

        public static String timeoutMsKey() {
            return timeoutMs;
        }

        /**
         * Names the optional nested object. All keys from settingsId through settingsTag below are
         * looked up inside it.
         */
        public static String settingsKey() {
            return settings;
        }

        public static String settingsIdKey() {
            return settingsId;
        }

        public static String settingsModeKey() {
            return settingsMode;
        }

        public static String settingsIntervalKey() {
            return settingsInterval;
        }

        public static String settingsNameKey() {
            return settingsName;
        }

        public static String settingsCountKey() {
            return settingsCount;
        }

        public static String settingsDelayKey() {
            return settingsDelay;
        }

        /**
         * Its value may be an object or a string holding JSON, because fromJson reparses it from
         * its string form.
         */
        public static String placementRulesKey() {
            return placementRules;
        }

        /**
         * This key and the two after it name string maps that are parsed all-or-nothing.
         */
        public static String networkParamsKey() {
            return networkParams;
        }

        public static String extraMappingKey() {
            return extraMapping;
        }

        public static String adapterParamsKey() {
            return adapterParams;
        }

        /**
         * The load keys are read without an isNull check, so their absence yields "" or 0.
         */
        public static String loadNameKey() {
            return loadName;
        }

        public static String loadTypeKey() {
            return loadType;
        }

        public static String loadCountKey() {
            return loadCount;
        }

        public static String loadUrlKey() {
            return loadUrl;
        }

        public static String policyUrlKey() {
            return policyUrl;
        }

        public static String policyTextKey() {
            return policyText;
        }

        public static String settingsTagKey() {
            return settingsTag;
        }
    }
}
