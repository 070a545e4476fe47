/*
 * Holds one parsed SDK settings object and builds it from a server JSON string. parseSdkConfig
 * reads every supported key from one JSONObject, using fixed fallbacks or clamps where values are
 * missing or out of range. It also writes some results into shared singletons: ClickConfig,
 * DomainConfig, AppInfoManager, CommonConstants and KeyValueStore. It then saves two string values
 * to a FastKV file on first launch, or to SharedPreferences otherwise. The nested HostRules and
 * DisplayStrings types parse sub-objects of the same JSON, and replaceUrl loads a stored config to
 * rewrite URLs by host.
 */
package com.mbridge.msdk.config;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.config.ClickConfig;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.entity.CampaignEntry;
import com.mbridge.msdk.foundation.same.CommonConstants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.net.util.DomainConfig;
import com.mbridge.msdk.foundation.storage.kv.KeyValueStore;
import com.mbridge.msdk.foundation.tools.AdIdStore;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.LoadTask;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.ResUtils;
import com.mbridge.msdk.foundation.tools.StateUtils;
import com.mbridge.msdk.foundation.tools.StringCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable settings bag with no internal locking. parseSdkConfig is the only place that fills most
 * fields together, while the setters change single values afterwards. Fields keep their
 * initializer values unless the parser or a setter replaces them. Many parser reads carry their
 * own fallbacks, which can differ from those initializers.
 */
public final class SdkConfig {
    /**
     * Public and static, so assigning it changes the requestTimeout starting value for every
     * instance created afterwards. It is also the fallback parseSdkConfig uses when the JSON lacks
     * the request-timeout key.
     */
    public static int defaultTimeout = 1500;
    private String appKey;
    private String apiUrl;
    private Map<String, HostRules> hostRules;
    private DisplayStrings displayStrings;
    private String pingUrl;
    private String reportUrl;
    /**
     * Filled only when the JSON array has at least one nonzero entry, and then always ends with an
     * extra -1. It stays null when no such entry exists.
     */
    private ArrayList<Integer> blockedIds;
    /**
     * Keys map to the still-encoded values from the JSON. Entries are kept only when their
     * StringCodec decoding is nonempty.
     */
    private HashMap<String, String> encryptedParams;
    /**
     * Keeps the whole parsed JSONObject so callers can read keys this class does not map to
     * fields.
     */
    private JSONObject rawJson;
    private JSONArray extraArray;
    private long preloadInterval;
    private int cacheLifetime;
    private String configId;
    private int versionCode;
    /**
     * Stored in seconds. getTimeoutMillis multiplies it by 1000, and the parser substitutes 10
     * when the JSON value is zero or missing.
     */
    private long timeoutSeconds;
    /**
     * Substring-of-host to replacement-template pairs that replaceUrl consumes. The parser only
     * fills this when the timeout value is nonzero, so it stays null otherwise.
     */
    private Map<String, String> replacements;
    private boolean debugEnabled;
    private long startTime;
    private boolean enableReport;
    private long reportInterval;
    private long sampleInterval;
    private long batchInterval;
    private boolean enableCache;
    private int maxRetry;
    private int maxConnections;
    /**
     * Zero or negative means unset. getSessionTtl and the parser both turn that into 7200.
     */
    private long sessionTtl;
    private int pollCount;
    private int failureLimit;
    private String userAgent;
    private int networkType;
    private List<CampaignEntry> campaignList;
    private int pageSize;
    private int renderMode = 0;
    /**
     * The 86400 initializer only applies to instances built without parseSdkConfig. The parser
     * reads this key with optLong and no fallback, so a missing key gives 0.
     */
    private long dataTtl = 86400L;
    private boolean useFallback = false;
    private int retryCount = 3;
    private boolean enableVerify = true;
    /**
     * cdnHost and apiHost start from the DomainConfig singleton at construction time.
     * parseSdkConfig then overwrites both with the JSON value, or with an empty string when the
     * key is absent.
     */
    private String cdnHost = DomainConfig.getInstance().settingHost;
    private String apiHost = DomainConfig.getInstance().tcpSettingHost;
    private int connectTimeout = 120;
    private String userId = "";
    private int reportLevel = 1;
    private int clickMode = 1;
    private int loadMode = 1;
    private int downloadMode = 0;
    private int playMode = 1;
    private int skipMode = 0;
    private int heartbeatSeconds = 30;
    private int heartbeatRetry = 5;
    private int blockMode = 0;
    private int blockRetry = 0;
    private int serverPort = 9377;
    private int imgQuality = 0;
    private int videoQuality = 0;
    private int rewardLimit = 0;
    private int closeDelay = 2;
    private int maxRequests = 10;
    private boolean enableSplash = false;
    /**
     * whiteList and blockList start empty here. After parsing, each holds either the JSON array or
     * a built-in default list, so neither is null.
     */
    private JSONArray blockList = new JSONArray();
    private JSONArray whiteList = new JSONArray();
    private int rewardCount = 0;
    private int frequency = 0;
    private int fillMode = 0;
    private int preloadCount = 3;
    private int preloadDelay = 600;
    private int pollingInterval = 10;
    private int readTimeoutMs = 8000;
    private int writeTimeoutMs = 8000;
    private int imageTimeoutMs = 1300;
    /**
     * Copied from the static defaultTimeout when the instance is created, not when it is read.
     * Later changes to defaultTimeout do not affect existing instances.
     */
    private int requestTimeout = defaultTimeout;
    private int sortOrder = 1;
    private String pageHash = "";
    private boolean enableOffline = false;
    /**
     * Filled only by the parser, from JSON entries whose flag is true. hasPreloadId checks
     * membership by value.
     */
    private List<Integer> preloadIds = new ArrayList<>();
    private String permissionTitle = "";
    private String permissionDesc = "";
    private String permissionAllow = "";
    private String permissionDeny = "";
    private String permissionTip = "";
    private String privacyTitle = "";
    private String privacyDesc = "";
    private String privacyLink = "";
    private String privacyUrl = "";
    private String privacyText = "";
    private int maxFileSize = 0;
    private int loadTimeout = 0;
    private String cacheDir = "";
    private String cacheFileName = "";
    private int policyType = 0;
    private boolean allowSkip = false;
    private int requestInterval = 120;
    private int reqRetry = 0;
    private int errorCode = 0;
    private int networkTimeout = 0;
    private int slotCount = 0;
    private int sdkVersionCode = 0;
    private int orientation = 1;
    private String extraInfo = "";

    /**
     * Lazily repairs a zero or negative TTL to 7200 and stores it back into the field. A negative
     * value passed to setSessionTtl is therefore never returned to callers.
     */
    public final long getSessionTtl() {
        if (this.sessionTtl <= 0) {
            this.sessionTtl = 7200L;
        }
        return this.sessionTtl;
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }

    /**
     * Serializes a fixed subset of fields into a JSON string, for example to store it for a later
     * parse. It reads sessionTtl directly instead of calling getSessionTtl, so an unset TTL is
     * written as stored. Any Throwable during building is logged and turns into a null result, so
     * callers must handle null.
     */
    public final String toJson() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode(""), this.configId);
            jSONObject.put(StringDecoder.decode(""), this.versionCode);
            jSONObject.put(StringDecoder.decode(""), this.debugEnabled);
            jSONObject.put(StringDecoder.decode(""), this.reportInterval);
            jSONObject.put(StringDecoder.decode(""), this.sampleInterval);
            jSONObject.put(StringDecoder.decode(""), this.enableReport);
            jSONObject.put(StringDecoder.decode(""), this.enableCache);
            jSONObject.put(StringDecoder.decode(""), this.sessionTtl);
            jSONObject.put(StringDecoder.decode(""), this.timeoutSeconds);
            jSONObject.put(StringDecoder.decode(""), this.userAgent);
            jSONObject.put(StringDecoder.decode(""), this.networkType);
            jSONObject.put(StringDecoder.decode(""), this.preloadInterval);
            jSONObject.put(StringDecoder.decode(""), this.pollCount);
            jSONObject.put(StringDecoder.decode(""), this.cacheLifetime);
            jSONObject.put(StringDecoder.decode(""), this.renderMode);
            jSONObject.put(StringDecoder.decode(""), this.cacheDir);
            jSONObject.put(StringDecoder.decode(""), this.connectTimeout);
            jSONObject.put(StringDecoder.decode(""), this.allowSkip);
            jSONObject.put(StringDecoder.decode(""), this.policyType);
            jSONObject.put(StringDecoder.decode(""), this.requestInterval);
            jSONObject.put(StringDecoder.decode(""), this.errorCode);
            jSONObject.put(StringDecoder.decode(""), this.orientation);
            jSONObject.put(StringDecoder.decode(""), this.extraInfo);
            return jSONObject.toString();
        } catch (Throwable th) {
            LogUtils.d(StringDecoder.decode(""), th.getMessage());
            return null;
        }
    }

    /**
     * Fills the permission texts with built-in literals chosen by the default locale's language.
     * It does this when the server left any of them empty. Each block overwrites its whole group,
     * including values that were already present, as soon as one member is empty.
     */
    public final void initLocaleStrings() {
        String language = Locale.getDefault().getLanguage();
        // The first group is title, description, allow and deny. One empty member is enough to
        // replace all four.
        if (TextUtils.isEmpty(this.permissionTitle) || TextUtils.isEmpty(this.permissionDesc) || TextUtils.isEmpty(this.permissionAllow) || TextUtils.isEmpty(this.permissionDeny)) {
            // Checking isEmpty first keeps a missing language from reaching equals. Any language
            // other than the compared one takes the else branch.
            if (!TextUtils.isEmpty(language) && language.equals(StringDecoder.decode(""))) {
                this.permissionTitle = StringDecoder.decode("");
                this.permissionDesc = StringDecoder.decode("");
                this.permissionAllow = StringDecoder.decode("");
                this.permissionDeny = StringDecoder.decode("");
            } else {
                this.permissionTitle = StringDecoder.decode("");
                this.permissionDesc = StringDecoder.decode("");
                this.permissionAllow = StringDecoder.decode("");
                this.permissionDeny = StringDecoder.decode("");
            }
        }
        // The second group swaps deny for tip. The first block never sets tip, so when tip is
        // still empty this block runs too and rewrites title, description and allow again.
        if (TextUtils.isEmpty(this.permissionTitle) || TextUtils.isEmpty(this.permissionDesc) || TextUtils.isEmpty(this.permissionAllow) || TextUtils.isEmpty(this.permissionTip)) {
            if (!TextUtils.isEmpty(language) && language.equals(StringDecoder.decode(""))) {
                this.permissionTitle = StringDecoder.decode("");
                this.permissionDesc = StringDecoder.decode("");
                this.permissionAllow = StringDecoder.decode("");
                this.permissionTip = StringDecoder.decode("");
            } else {
                this.permissionTitle = StringDecoder.decode("");
                this.permissionDesc = StringDecoder.decode("");
                this.permissionAllow = StringDecoder.decode("");
                this.permissionTip = StringDecoder.decode("");
            }
        }
    }

    public final List<CampaignEntry> getCampaignList() {
        return this.campaignList;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final int getConnectTimeout() {
        return this.connectTimeout;
    }

    public final int getRenderMode() {
        return this.renderMode;
    }

    public final boolean isEnableSplash() {
        return this.enableSplash;
    }

    public final JSONArray getExtraArray() {
        return this.extraArray;
    }

    public final JSONObject getRawJson() {
        return this.rawJson;
    }

    public final int getImageTimeoutMs() {
        return this.imageTimeoutMs;
    }

    public final int getReadTimeoutMs() {
        return this.readTimeoutMs;
    }

    public final int getWriteTimeoutMs() {
        return this.writeTimeoutMs;
    }

    public final boolean isEnableOffline() {
        return this.enableOffline;
    }

    public final int getFrequency() {
        return this.frequency;
    }

    public final int getFillMode() {
        return this.fillMode;
    }

    public final int getPreloadCount() {
        return this.preloadCount;
    }

    public final int getPreloadDelay() {
        return this.preloadDelay;
    }

    public final int getPollingInterval() {
        return this.pollingInterval;
    }

    public final int getRewardCount() {
        return this.rewardCount;
    }

    public final JSONArray getBlockList() {
        return this.blockList;
    }

    public final JSONArray getWhiteList() {
        return this.whiteList;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(this.versionCode);
        sb.append("");
        sb.append(this.dataTtl);
        sb.append("");
        return sb.append(this.enableReport).toString();
    }

    public final String getApiUrl() {
        return this.apiUrl;
    }

    public final int getMaxRequests() {
        return this.maxRequests;
    }

    public final int getImgQuality() {
        return this.imgQuality;
    }

    public final int getVideoQuality() {
        return this.videoQuality;
    }

    public final int getRewardLimit() {
        return this.rewardLimit;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setConnectTimeout(int i) {
        this.connectTimeout = i;
    }

    public final void setRenderMode(int i) {
        this.renderMode = i;
    }

    /**
     * Zero and negative values are ignored, so maxRequests keeps its previous value, which is 10
     * initially. The parser relies on this to reject nonpositive JSON values.
     */
    public final void setMaxRequests(int i) {
        if (i > 0) {
            this.maxRequests = i;
        }
    }

    public final void setImgQuality(int i) {
        this.imgQuality = i;
    }

    public final void setVideoQuality(int i) {
        this.videoQuality = i;
    }

    public final void setRewardLimit(int i) {
        this.rewardLimit = i;
    }

    public final void setCloseDelay(int i) {
        this.closeDelay = i;
    }

    /**
     * The int is boxed, and List.contains compares by equals, so the test is by value. For
     * example, with preloadIds holding 3 and 7, hasPreloadId(7) returns true and hasPreloadId(5)
     * returns false.
     */
    public final boolean hasPreloadId(int i) {
        return this.preloadIds.contains(Integer.valueOf(i));
    }

    public final void setReportLevel(int i) {
        this.reportLevel = i;
    }

    public final void setClickMode(int i) {
        this.clickMode = i;
    }

    public final void setLoadMode(int i) {
        this.loadMode = i;
    }

    public final void setDownloadMode(int i) {
        this.downloadMode = i;
    }

    public final void setPlayMode(int i) {
        this.playMode = i;
    }

    public final void setSkipMode(int i) {
        this.skipMode = i;
    }

    public final void setNetworkType(int i) {
        this.networkType = i;
    }

    public final void setCacheLifetime(int i) {
        this.cacheLifetime = i;
    }

    public final void setVersionCode(int i) {
        this.versionCode = i;
    }

    public final void setSortOrder(int i) {
        this.sortOrder = i;
    }

    public final void setPolicyType(int i) {
        this.policyType = i;
    }

    public final void setRequestInterval(int i) {
        this.requestInterval = i;
    }

    public final void setErrorCode(int i) {
        this.errorCode = i;
    }

    public final void setNetworkTimeout(int i) {
        this.networkTimeout = i;
    }

    public final void setSlotCount(int i) {
        this.slotCount = i;
    }

    public final void setOrientation(int i) {
        this.orientation = i;
    }

    /**
     * Parses a JSON object whose keys are host groups and whose values are rule objects into a
     * key-to-HostRules map. Empty input or any parse failure returns null, printing the stack
     * trace only in debug builds.
     */
    private static Map<String, HostRules> parseHostRules(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                HashMap hashMap = new HashMap();
                JSONObject jSONObject = new JSONObject(str);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    HostRules hostRules = new HostRules();
                    JSONObject optJSONObject = jSONObject.optJSONObject(next);
                    // A key whose value is not an object still gets an entry, with a HostRules
                    // whose lists all stay null.
                    if (optJSONObject != null) {
                        hostRules.parse(optJSONObject);
                    }
                    hashMap.put(next, hostRules);
                }
                return hashMap;
            }
        } catch (JSONException e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            if (MBridgeConstans.DEBUG) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    public final void setEnableSplash(boolean z) {
        this.enableSplash = z;
    }

    public final void setEnableOffline(boolean z) {
        this.enableOffline = z;
    }

    public final void setEnableCache(boolean z) {
        this.enableCache = z;
    }

    public final void setEnableReport(boolean z) {
        this.enableReport = z;
    }

    public final void setTimeoutSeconds(long j) {
        this.timeoutSeconds = j;
    }

    public final void setApiUrl(String str) {
        this.apiUrl = str;
    }

    public final void setUserAgent(String str) {
        this.userAgent = str;
    }

    public final void setReportInterval(long j) {
        this.reportInterval = j;
    }

    public final void setSampleInterval(long j) {
        this.sampleInterval = j;
    }

    public final void setDebugEnabled(boolean z) {
        this.debugEnabled = z;
    }

    /**
     * Builds an SdkConfig from a JSON string by reading each key with optX calls and a fallback,
     * validating a few values and pushing some into shared singletons. It ends by saving two
     * values to local storage. Empty input returns null. A throw from a strict call such as
     * getJSONObject, getBoolean or parseInt, outside the inner try blocks, goes to the outer
     * catch. That catch returns the partly filled object, with every later field left at its
     * initializer.
     */
    public static SdkConfig parseSdkConfig(String str) {
        Exception e;
        SdkConfig sdkConfig = null;
        try {
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            JSONObject jSONObject = new JSONObject(str);
            sdkConfig = new SdkConfig();
            // Stored before any other read, so even a config returned early from a failure keeps
            // the full source JSON.
            sdkConfig.rawJson = jSONObject;
            sdkConfig.configId = jSONObject.optString(StringDecoder.decode(""));
            sdkConfig.userAgent = jSONObject.optString(StringDecoder.decode(""), StringDecoder.decode(""));
            sdkConfig.versionCode = jSONObject.optInt(StringDecoder.decode(""));
            sdkConfig.dataTtl = jSONObject.optLong(StringDecoder.decode(""));
            sdkConfig.startTime = jSONObject.optLong(StringDecoder.decode(""));
            sdkConfig.debugEnabled = jSONObject.optBoolean(StringDecoder.decode(""));
            sdkConfig.sampleInterval = jSONObject.optLong(StringDecoder.decode(""));
            // A zero or missing interval becomes 3600. The key is read a second time for the
            // nonzero case.
            sdkConfig.reportInterval = jSONObject.optLong(StringDecoder.decode("")) == 0L ? 3600L
                    : jSONObject.optLong(StringDecoder.decode(""));
            sdkConfig.enableReport = jSONObject.optBoolean(StringDecoder.decode(""));
            sdkConfig.batchInterval = jSONObject.optLong(StringDecoder.decode(""));
            sdkConfig.enableCache = jSONObject.optBoolean(StringDecoder.decode(""));
            sdkConfig.maxRetry = jSONObject.optInt(StringDecoder.decode(""));
            sdkConfig.maxConnections = jSONObject.optInt(StringDecoder.decode(""));
            sdkConfig.networkType = jSONObject.optInt(StringDecoder.decode(""));
            sdkConfig.pollCount = jSONObject.optInt(StringDecoder.decode(""));
            // Same pattern as reportInterval: zero or missing becomes 7200, matching
            // getSessionTtl.
            sdkConfig.sessionTtl = jSONObject.optLong(StringDecoder.decode("")) == 0L ? 7200L
                    : jSONObject.optLong(StringDecoder.decode(""));
            // This second read replaces the pollCount set a few lines above, so a missing key ends
            // up as 100 rather than 0.
            sdkConfig.pollCount = jSONObject.optInt(StringDecoder.decode(""), 100);
            sdkConfig.failureLimit = jSONObject.optInt(StringDecoder.decode(""), 1);
            sdkConfig.preloadInterval = jSONObject.optLong(StringDecoder.decode(""), 1800L);
            sdkConfig.clickMode = jSONObject.optInt(StringDecoder.decode(""), 1);
            sdkConfig.reportLevel = jSONObject.optInt(StringDecoder.decode(""), 1);
            sdkConfig.loadMode = jSONObject.optInt(StringDecoder.decode(""), 1);
            sdkConfig.downloadMode = jSONObject.optInt(StringDecoder.decode(""), 0);
            sdkConfig.playMode = jSONObject.optInt(StringDecoder.decode(""), 1);
            // The parse fallback here is -1, unlike the field initializer of 0, so an absent key
            // yields -1.
            sdkConfig.skipMode = jSONObject.optInt(StringDecoder.decode(""), -1);
            sdkConfig.appKey = jSONObject.optString(StringDecoder.decode(""));
            // Own try block, so a malformed campaign entry drops the whole list without stopping
            // the rest of the parse. The list is assigned only after the loop finishes, so on
            // failure campaignList stays null and no partial list is kept.
            try {
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
                ArrayList<CampaignEntry> arrayList = null;
                if (optJSONArray != null && optJSONArray.length() > 0) {
                    arrayList = new ArrayList<>();
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        // Entries are JSON encoded as strings. Ones rejected by StateUtils.isValid
                        // are skipped rather than failing the list.
                        if (StateUtils.isValid(optString)) {
                            JSONObject jSONObject2 = new JSONObject(optString);
                            arrayList.add(new CampaignEntry(jSONObject2.optInt(StringDecoder.decode("")), jSONObject2.optString(StringDecoder.decode(""))));
                        }
                    }
                }
                if (arrayList != null) {
                    sdkConfig.campaignList = arrayList;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // 259200 is the cache lifetime used when the key is absent.
            sdkConfig.cacheLifetime = jSONObject.optInt(StringDecoder.decode(""), 259200);
            sdkConfig.permissionTitle = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.permissionDesc = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.permissionAllow = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.permissionDeny = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.permissionTip = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.privacyTitle = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.privacyLink = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.privacyDesc = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.privacyText = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.privacyUrl = jSONObject.optString(StringDecoder.decode(""), "");
            // The host rules arrive as a JSON string rather than a nested object. An empty or
            // malformed value leaves hostRules null.
            sdkConfig.hostRules = parseHostRules(jSONObject.optString(StringDecoder.decode(""), ""));
            sdkConfig.renderMode = jSONObject.optInt(StringDecoder.decode(""), 0);
            sdkConfig.loadTimeout = jSONObject.optInt(StringDecoder.decode(""), 0);
            sdkConfig.connectTimeout = jSONObject.optInt(StringDecoder.decode(""), 120);
            sdkConfig.userId = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.cacheDir = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.cacheFileName = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.fillMode = jSONObject.optInt(StringDecoder.decode(""), 0);
            sdkConfig.frequency = jSONObject.optInt(StringDecoder.decode(""), 0);
            sdkConfig.preloadCount = jSONObject.optInt(StringDecoder.decode(""), 3);
            sdkConfig.preloadDelay = jSONObject.optInt(StringDecoder.decode(""), 600);
            sdkConfig.pollingInterval = jSONObject.optInt(StringDecoder.decode(""), 10);
            // cacheDir and cacheFileName are read again with the same keys and fallbacks, so the
            // result matches the earlier reads.
            sdkConfig.cacheDir = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.cacheFileName = jSONObject.optString(StringDecoder.decode(""), "");
            long optLong = jSONObject.optLong(StringDecoder.decode(""));
            // A zero timeout stands for a missing value. It becomes 10 seconds, and the
            // replacement table below is then not read at all.
            if (optLong == 0) {
                sdkConfig.timeoutSeconds = 10;
            } else {
                sdkConfig.timeoutSeconds = optLong;
                JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                    HashMap hashMap = new HashMap();
                    for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                        // optJSONObject returns null for a non-object element, and calling
                        // optString on it throws. That sends the parse to the outer catch with
                        // replacements still unset.
                        JSONObject optJSONObject = optJSONArray2.optJSONObject(i2);
                        hashMap.put(optJSONObject.optString(StringDecoder.decode("")), optJSONObject.optString(StringDecoder.decode("")));
                    }
                    sdkConfig.replacements = hashMap;
                }
            }
            sdkConfig.reportUrl = jSONObject.optString(StringDecoder.decode(""));
            sdkConfig.pingUrl = jSONObject.optString(StringDecoder.decode(""));
            int optInt = jSONObject.optInt(StringDecoder.decode(""), 0);
            // Clamps the policy type into 0 to 2. For example, 3 or -1 both become 0, and 2 is
            // kept.
            if (optInt > 2 || optInt < 0) {
                optInt = 0;
            }
            sdkConfig.policyType = optInt;
            sdkConfig.allowSkip = jSONObject.optBoolean(StringDecoder.decode(""), false);
            sdkConfig.requestInterval = jSONObject.optInt(StringDecoder.decode(""), 120);
            JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                ArrayList arrayList2 = new ArrayList();
                for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                    int optInt2 = optJSONArray3.optInt(i3);
                    // Zeros are dropped. For example, [5, 0, 7] yields [5, 7, -1], while [0, 0]
                    // leaves blockedIds null because nothing survives to get the -1 marker.
                    if (optInt2 != 0) {
                        arrayList2.add(Integer.valueOf(optInt2));
                    }
                }
                if (arrayList2.size() > 0) {
                    arrayList2.add(-1);
                    sdkConfig.blockedIds = arrayList2;
                }
            }
            // The value is a StringCodec-encoded JSON object. Decoding failures are logged and
            // leave encryptedParams null.
            String optString2 = jSONObject.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(optString2)) {
                try {
                    JSONObject jSONObject3 = new JSONObject(StringCodec.decode(optString2));
                    Iterator<String> keys = jSONObject3.keys();
                    HashMap hashMap2 = new HashMap();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // The key, the raw value and its decoded form must all be nonempty. The
                        // stored value is still the raw encoded one, so readers have to decode it
                        // themselves.
                        if (!TextUtils.isEmpty(next) && !TextUtils.isEmpty(jSONObject3.optString(next)) && !TextUtils.isEmpty(StringCodec.decode(jSONObject3.optString(next)))) {
                            hashMap2.put(next, jSONObject3.optString(next));
                        }
                    }
                    if (hashMap2.size() > 0) {
                        sdkConfig.encryptedParams = hashMap2;
                    }
                } catch (Exception e3) {
                    LogUtils.d(StringDecoder.decode(""), e3.getMessage());
                }
            }
            // Each element must be an object mapping numeric-string ids to booleans. For example,
            // {"4": true, "9": false} adds only 4. A non-object element, non-boolean value or
            // non-numeric key throws to the outer catch.
            JSONArray optJSONArray4 = jSONObject.optJSONArray(StringDecoder.decode(""));
            if (optJSONArray4 != null && optJSONArray4.length() > 0) {
                for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                    JSONObject jSONObject4 = optJSONArray4.getJSONObject(i4);
                    Iterator<String> keys2 = jSONObject4.keys();
                    while (keys2.hasNext()) {
                        String next2 = keys2.next();
                        if (!TextUtils.isEmpty(next2)) {
                            boolean z = jSONObject4.getBoolean(next2);
                            if (z) {
                                int parseInt = Integer.parseInt(next2);
                                sdkConfig.preloadIds.add(Integer.valueOf(parseInt));
                            }
                        }
                    }
                }
            }
            // The optX reads here do not throw. The expected failure is parseInt on the decoded
            // port, which happens last. A bad port leaves serverPort at 9377 and the DomainConfig
            // ports untouched, while everything assigned earlier in this block is kept.
            try {
                int optInt3 = jSONObject.optInt(StringDecoder.decode(""), 30);
                int optInt4 = jSONObject.optInt(StringDecoder.decode(""), 5);
                int optInt5 = jSONObject.optInt(StringDecoder.decode(""), 0);
                int optInt6 = jSONObject.optInt(StringDecoder.decode(""), 0);
                sdkConfig.heartbeatRetry = optInt4;
                sdkConfig.heartbeatSeconds = optInt3;
                sdkConfig.blockMode = optInt5;
                sdkConfig.blockRetry = optInt6;
                JSONArray optJSONArray5 = jSONObject.optJSONArray(StringDecoder.decode(""));
                // A missing white list becomes a one-entry default list, so getWhiteList never
                // returns null after parsing.
                if (optJSONArray5 == null) {
                    optJSONArray5 = new JSONArray();
                    optJSONArray5.put(StringDecoder.decode(""));
                }
                sdkConfig.whiteList = optJSONArray5;
                JSONArray optJSONArray6 = jSONObject.optJSONArray(StringDecoder.decode(""));
                // A missing block list becomes a four-entry default list.
                if (optJSONArray6 == null) {
                    JSONArray jSONArray = new JSONArray();
                    jSONArray.put(StringDecoder.decode(""));
                    jSONArray.put(StringDecoder.decode(""));
                    jSONArray.put(StringDecoder.decode(""));
                    jSONArray.put(StringDecoder.decode(""));
                    optJSONArray6 = jSONArray;
                }
                sdkConfig.blockList = optJSONArray6;
                sdkConfig.rewardCount = jSONObject.optInt(StringDecoder.decode(""));
                sdkConfig.readTimeoutMs = jSONObject.optInt(StringDecoder.decode(""), 8000);
                sdkConfig.writeTimeoutMs = jSONObject.optInt(StringDecoder.decode(""), 8000);
                sdkConfig.imageTimeoutMs = jSONObject.optInt(StringDecoder.decode(""), 1300);
                // Chained assignment: the same value goes into this instance and into the static
                // ClickConfig.recommendedTimeout. Every parse therefore changes the shared click
                // timeout.
                ClickConfig.recommendedTimeout = sdkConfig.requestTimeout = jSONObject.optInt(StringDecoder.decode(""), defaultTimeout);
                int parseInt2 = Integer.parseInt(StringCodec.decode(jSONObject.optString(StringDecoder.decode(""))));
                // Only ports 1 to 65534 are accepted. For example, 0 or 70000 keeps the existing
                // ports. An accepted port is also copied into both DomainConfig port fields.
                if (parseInt2 > 0 && parseInt2 < 65535) {
                    sdkConfig.serverPort = parseInt2;
                    DomainConfig.getInstance().httpPort = parseInt2;
                    DomainConfig.getInstance().tcpPort = parseInt2;
                }
            } catch (Exception unused) {
            }
            sdkConfig.reqRetry = jSONObject.optInt(StringDecoder.decode(""), 0);
            // These overwrite the DomainConfig-derived field defaults. A missing key leaves an
            // empty host string, not the singleton's host.
            sdkConfig.cdnHost = jSONObject.optString(StringDecoder.decode(""), "");
            sdkConfig.apiHost = jSONObject.optString(StringDecoder.decode(""), "");
            try {
                int optInt7 = jSONObject.optInt(StringDecoder.decode(""), 3);
                // Both flags are stored as ints, and only the exact value 1 means true.
                // useFallback falls back to 0 (false) and enableVerify to 1 (true).
                boolean z2 = jSONObject.optInt(StringDecoder.decode(""), 0) == 1;
                boolean z3 = jSONObject.optInt(StringDecoder.decode(""), 1) == 1;
                sdkConfig.retryCount = optInt7;
                sdkConfig.useFallback = z2;
                sdkConfig.enableVerify = z3;
            } catch (Exception e4) {
                LogUtils.d(StringDecoder.decode(""), e4.getMessage());
            }
            sdkConfig.maxFileSize = jSONObject.optInt(StringDecoder.decode(""), 0);
            // DisplayStrings.parse calls getContext().getString for its fallbacks on every call.
            // If AppInfoManager has no context, the resulting exception goes to the outer catch
            // and ends the parse here.
            sdkConfig.displayStrings = DisplayStrings.parse(jSONObject.optJSONObject(StringDecoder.decode("")));
            try {
                int optInt8 = jSONObject.optInt(StringDecoder.decode(""), CommonConstants.defaultRewardLimit);
                int optInt9 = jSONObject.optInt(StringDecoder.decode(""), CommonConstants.defaultImgQuality);
                int optInt10 = jSONObject.optInt(StringDecoder.decode(""), CommonConstants.defaultVideoQuality);
                int optInt11 = jSONObject.optInt(StringDecoder.decode(""), CommonConstants.defaultCloseDelay);
                // Nonpositive JSON values fall back to the CommonConstants defaults. closeDelay
                // alone accepts 0, so only negative close delays are replaced.
                sdkConfig.rewardLimit = optInt8 > 0 ? optInt8 : CommonConstants.defaultRewardLimit;
                sdkConfig.imgQuality = optInt9 > 0 ? optInt9 : CommonConstants.defaultImgQuality;
                sdkConfig.videoQuality = optInt10 > 0 ? optInt10 : CommonConstants.defaultVideoQuality;
                sdkConfig.closeDelay = optInt11 >= 0 ? optInt11 : CommonConstants.defaultCloseDelay;
                int optInt12 = jSONObject.optInt(StringDecoder.decode(""), 10);
                // A nonpositive page size becomes 10.
                sdkConfig.pageSize = optInt12 > 0 ? optInt12 : 10;
                // Routed through the setter, so a nonpositive value is ignored and maxRequests
                // stays 10.
                sdkConfig.setMaxRequests(jSONObject.optInt(StringDecoder.decode(""), 10));
                sdkConfig.slotCount = jSONObject.optInt(StringDecoder.decode(""));
                sdkConfig.networkTimeout = jSONObject.optInt(StringDecoder.decode(""));
                sdkConfig.sdkVersionCode = jSONObject.optInt(StringDecoder.decode(""));
                // Pushes the parsed code into the DomainConfig singleton as a side effect of
                // parsing.
                DomainConfig.getInstance().setTrackedIndex(sdkConfig.sdkVersionCode);
            } catch (Exception unused2) {
            }
            try {
                sdkConfig.apiUrl = jSONObject.optString(StringDecoder.decode(""), "");
            } catch (Exception unused3) {
            }
            sdkConfig.orientation = jSONObject.optInt(StringDecoder.decode(""), 1);
            sdkConfig.extraInfo = jSONObject.optString(StringDecoder.decode(""), "");
            try {
                // Any nonzero int enables offline mode. A missing key gives 0, so it is off.
                sdkConfig.enableOffline = jSONObject.optInt(StringDecoder.decode(""), 0) != 0;
            } catch (Exception unused4) {
                sdkConfig.enableOffline = false;
            }
            sdkConfig.pageHash = jSONObject.optString(StringDecoder.decode(""));
            // The value becomes the AppInfoManager device id only when no device id is set yet. An
            // existing id is never replaced.
            if (!TextUtils.isEmpty(sdkConfig.pageHash)) {
                if (TextUtils.isEmpty(AppInfoManager.getInstance().getDeviceId())) {
                    AppInfoManager.getInstance().setDeviceId(sdkConfig.pageHash);
                }
            }
            sdkConfig.extraArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            try {
                sdkConfig.sortOrder = jSONObject.optInt(StringDecoder.decode(""), 1);
            } catch (Exception unused5) {
                sdkConfig.sortOrder = 1;
            }
            try {
                // Splash defaults to enabled when the key is absent, unlike the field initializer
                // of false.
                sdkConfig.enableSplash = jSONObject.optInt(StringDecoder.decode(""), 1) != 0;
            } catch (Exception unused6) {
                sdkConfig.enableSplash = true;
            }
            boolean firstLaunch;
            // If the first-launch check throws, the config is returned at once and neither value
            // below is saved.
            try {
                firstLaunch = SdkInitializer.getInstance().isFirstLaunch();
            } catch (Exception e5) {
                e5.printStackTrace();
                return sdkConfig;
            }
            FastKV build = null;
            // FastKV is only opened on first launch. On later launches, or when opening fails,
            // build stays null and the SharedPreferences branch runs.
            if (firstLaunch) {
                try {
                    build = new FastKV.Builder(DirectoryManager.getPath(DirectoryType.kvDirectory), StringCodec.decode(StringDecoder.decode(""))).build();
                } catch (Exception unused7) {
                }
            }
            // Persist through FastKV when it could be opened, otherwise through SharedPreferences.
            if (build != null) {
                try {
                    // Without an application context nothing is saved and the config is returned
                    // as is.
                    if (AppInfoManager.getInstance().getContext() == null) {
                        return sdkConfig;
                    }
                    String optString5 = jSONObject.optString(StringDecoder.decode(""));
                    // Each value is saved only when it is nonempty and differs from the cached
                    // static copy in CommonConstants. This skips repeated writes of the same
                    // value. The static copy and KeyValueStore are updated before the file write,
                    // so they change even if the FastKV write fails.
                    if (!TextUtils.isEmpty(optString5) && !TextUtils.equals(CommonConstants.cachedValueA, optString5)) {
                        CommonConstants.cachedValueA = optString5;
                        KeyValueStore.getInstance().put(StringDecoder.decode(""), CommonConstants.cachedValueA);
                        try {
                            build.putString(StringCodec.decode(StringDecoder.decode("")), CommonConstants.cachedValueA);
                        } catch (Exception unused8) {
                        }
                    }
                    String optString6 = jSONObject.optString(StringDecoder.decode(""));
                    // An empty or unchanged second value ends the method here.
                    if (TextUtils.isEmpty(optString6) || TextUtils.equals(CommonConstants.cachedValueB, optString6)) {
                        return sdkConfig;
                    }
                    CommonConstants.cachedValueB = optString6;
                    KeyValueStore.getInstance().put(StringDecoder.decode(""), CommonConstants.cachedValueB);
                } catch (Exception e7) {
                    e7.printStackTrace();
                    return sdkConfig;
                }
                // This write sits outside the try above, so a FastKV failure here is swallowed
                // without affecting the returned config.
                try {
                    build.putString(StringCodec.decode(StringDecoder.decode("")), CommonConstants.cachedValueB);
                } catch (Exception unused9) {
                }
                return sdkConfig;
            }
            try {
                Context context = AppInfoManager.getInstance().getContext();
                // The SharedPreferences branch applies the same rule: save only nonempty values
                // that differ from the cached copy. It checks both values independently instead of
                // returning early. apply writes asynchronously.
                if (context != null) {
                    String optString3 = jSONObject.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(optString3) && !TextUtils.equals(CommonConstants.cachedValueA, optString3)) {
                        CommonConstants.cachedValueA = optString3;
                        KeyValueStore.getInstance().put(StringDecoder.decode(""), CommonConstants.cachedValueA);
                        SharedPreferences sharedPreferences = context.getSharedPreferences(StringCodec.decode(StringDecoder.decode("")), 0);
                        if (sharedPreferences != null) {
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            edit.putString(StringCodec.decode(StringDecoder.decode("")), CommonConstants.cachedValueA);
                            edit.apply();
                        }
                    }
                    String optString4 = jSONObject.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(optString4) && !TextUtils.equals(CommonConstants.cachedValueB, optString4)) {
                        CommonConstants.cachedValueB = optString4;
                        KeyValueStore.getInstance().put(StringDecoder.decode(""), CommonConstants.cachedValueB);
                        SharedPreferences sharedPreferences2 = context.getSharedPreferences(StringCodec.decode(StringDecoder.decode("")), 0);
                        if (sharedPreferences2 != null) {
                            SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                            edit2.putString(StringCodec.decode(StringDecoder.decode("")), CommonConstants.cachedValueB);
                            edit2.apply();
                        }
                    }
                }
            } catch (Exception e8) {
                e8.printStackTrace();
            }
            return sdkConfig;
        } catch (Exception e6) {
            e = e6;
            e.printStackTrace();
            return sdkConfig;
        }
    }

    public final void setSessionTtl(long j) {
        this.sessionTtl = j;
    }

    public final void setPreloadInterval(long j) {
        this.preloadInterval = j;
    }

    public final void setCacheFileName(String str) {
        this.cacheFileName = str;
    }

    public final void setCacheDir(String str) {
        this.cacheDir = str;
    }

    /**
     * Rewrites a URL by looking up the stored config for the current app id. It then finds the
     * first replacement key that occurs as a substring of the URL's host, and returns that key's
     * template with a placeholder swapped for the advertising id. The result is an empty string
     * when no config, replacement table or matching key exists, when the matched template is
     * empty, or when anything throws. The map is a HashMap, so if several keys match, which one
     * wins depends on iteration order.
     */
    public static String replaceUrl(Context context, String str) {
        String str2 = "";
        try {
            SdkConfig loadCampaignSetting = SettingManager.getInstance().loadCampaignSetting(AppInfoManager.getInstance().getAppId());
            if (loadCampaignSetting != null && loadCampaignSetting.replacements != null) {
                String host = Uri.parse(str).getHost();
                Iterator<Map.Entry<String, String>> it = loadCampaignSetting.replacements.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String key = it.next().getKey();
                    // Substring match. For example, the key "ads" matches the host "cdn.ads.test".
                    // A URL with no parsable host never matches.
                    if (!TextUtils.isEmpty(host) && host.contains(key)) {
                        String str3 = loadCampaignSetting.replacements.get(key);
                        if (TextUtils.isEmpty(str3)) {
                            return "";
                        }
                        return str3.replace(StringDecoder.decode(""), AdIdStore.getAdvertisingId());
                    }
                }
            }
        } catch (Throwable unused) {
        }
        return str2;
    }

    public final void setAllowSkip(boolean z) {
        this.allowSkip = z;
    }

    public final String getCdnHost() {
        return this.cdnHost;
    }

    public final String getApiHost() {
        return this.apiHost;
    }

    public final int getReportLevel() {
        return this.reportLevel;
    }

    public final int getClickMode() {
        return this.clickMode;
    }

    public final int getLoadMode() {
        return this.loadMode;
    }

    public final int getDownloadMode() {
        return this.downloadMode;
    }

    public final int getPlayMode() {
        return this.playMode;
    }

    public final int getSkipMode() {
        return this.skipMode;
    }

    public final int getNetworkType() {
        return this.networkType;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final int getFailureLimit() {
        return this.failureLimit;
    }

    public final int getPollCount() {
        return this.pollCount;
    }

    public final int getCacheLifetime() {
        return this.cacheLifetime;
    }

    public final long getPreloadInterval() {
        return this.preloadInterval;
    }

    public final boolean isEnableCache() {
        return this.enableCache;
    }

    public final long getBatchInterval() {
        return this.batchInterval;
    }

    public final boolean isEnableReport() {
        return this.enableReport;
    }

    public final long getReportInterval() {
        return this.reportInterval;
    }

    public final int getVersionCode() {
        return this.versionCode;
    }

    public final long getDataTtl() {
        return this.dataTtl;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    /**
     * Converts the stored seconds to milliseconds. For example, the parser's fallback of 10 gives
     * 10000.
     */
    public final long getTimeoutMillis() {
        return this.timeoutSeconds * 1000;
    }

    public final int getMaxRetry() {
        return this.maxRetry;
    }

    public final int getMaxConnections() {
        return this.maxConnections;
    }

    public final String getPermissionTitle() {
        return this.permissionTitle;
    }

    public final ArrayList<Integer> getBlockedIds() {
        return this.blockedIds;
    }

    public final HashMap<String, String> getEncryptedParams() {
        return this.encryptedParams;
    }

    public final int getReqRetry() {
        return this.reqRetry;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final String getConfigId() {
        return this.configId;
    }

    public final int getNetworkTimeout() {
        return this.networkTimeout;
    }

    public final int getSlotCount() {
        return this.slotCount;
    }

    public final int getOrientation() {
        return this.orientation;
    }

    public final String getExtraInfo() {
        return this.extraInfo;
    }

    public final String getPermissionDesc() {
        return this.permissionDesc;
    }

    public final String getPermissionAllow() {
        return this.permissionAllow;
    }

    public final String getPermissionDeny() {
        return this.permissionDeny;
    }

    public final String getPermissionTip() {
        return this.permissionTip;
    }

    public final String getPrivacyTitle() {
        return this.privacyTitle;
    }

    public final String getPrivacyDesc() {
        return this.privacyDesc;
    }

    public final String getPrivacyLink() {
        return this.privacyLink;
    }

    public final Map<String, HostRules> getHostRules() {
        return this.hostRules;
    }

    public final int getHeartbeatSeconds() {
        return this.heartbeatSeconds;
    }

    public final int getHeartbeatRetry() {
        return this.heartbeatRetry;
    }

    public final int getBlockMode() {
        return this.blockMode;
    }

    public final int getBlockRetry() {
        return this.blockRetry;
    }

    public final boolean isUseFallback() {
        return this.useFallback;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final boolean isEnableVerify() {
        return this.enableVerify;
    }

    public final int getMaxFileSize() {
        return this.maxFileSize;
    }

    public final DisplayStrings getDisplayStrings() {
        return this.displayStrings;
    }

    public final int getSortOrder() {
        return this.sortOrder;
    }

    public final String getCacheFileName() {
        return this.cacheFileName;
    }

    public final String getCacheDir() {
        return this.cacheDir;
    }

    public final String getPingUrl() {
        return this.pingUrl;
    }

    public final String getReportUrl() {
        return this.reportUrl;
    }

    public final int getPolicyType() {
        return this.policyType;
    }

    public final boolean isAllowSkip() {
        return this.allowSkip;
    }

    public final int getRequestInterval() {
        return this.requestInterval;
    }

    public final int getCloseDelay() {
        return this.closeDelay;
    }

    /**
     * Four optional host lists for one rule group, filled by parse. A list stays null when its
     * array is missing from the JSON.
     */
    public static final class HostRules {
        private List<String> hosts;
        private List<String> blockedHosts;
        private List<String> reportHosts;
        private List<String> fallbackHosts;

        public final List<String> getHosts() {
            return this.hosts;
        }

        /**
         * Reads four optional arrays through LoadTask.toStringList. If one conversion throws,
         * lists already set are kept, later ones stay null, and the stack trace is printed only in
         * debug builds.
         */
        public final void parse(JSONObject jsonObject) {
            try {
                JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray != null) {
                    this.hosts = LoadTask.toStringList(optJSONArray);
                }
                JSONArray optJSONArray2 = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray2 != null) {
                    this.blockedHosts = LoadTask.toStringList(optJSONArray2);
                }
                JSONArray optJSONArray3 = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray3 != null) {
                    this.reportHosts = LoadTask.toStringList(optJSONArray3);
                }
                JSONArray optJSONArray4 = jsonObject.optJSONArray(StringDecoder.decode(""));
                if (optJSONArray4 != null) {
                    this.fallbackHosts = LoadTask.toStringList(optJSONArray4);
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        public final List<String> getBlockedHosts() {
            return this.blockedHosts;
        }

        public final List<String> getReportHosts() {
            return this.reportHosts;
        }

        public final List<String> getFallbackHosts() {
            return this.fallbackHosts;
        }
    }

    /**
     * Dialog texts and options taken from the JSON, with Android string resources as fallbacks.
     */
    public static final class DisplayStrings {
        private String dialogTitle;
        private String dialogMessage;
        private String dialogButton;
        private JSONArray dialogOptions;

        /**
         * A null input is replaced by an empty object, so every field falls back to its resource
         * string. The fallback strings are looked up before optString runs, even when the key is
         * present. This means a resource lookup failure, or a null context, throws to the caller.
         */
        public static DisplayStrings parse(JSONObject jSONObject) {
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            DisplayStrings displayStrings = new DisplayStrings();
            Context context = AppInfoManager.getInstance().getContext();
            displayStrings.dialogTitle = jSONObject.optString(StringDecoder.decode(""), context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
            displayStrings.dialogMessage = jSONObject.optString(StringDecoder.decode(""), context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
            displayStrings.dialogButton = jSONObject.optString(StringDecoder.decode(""), context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode(""));
            displayStrings.dialogOptions = optJSONArray;
            // A missing options array becomes a four-entry list built from resources, so
            // getDialogOptions never returns null after parse.
            if (optJSONArray == null) {
                displayStrings.dialogOptions = new JSONArray();
                displayStrings.dialogOptions.put(context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
                displayStrings.dialogOptions.put(context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
                displayStrings.dialogOptions.put(context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
                displayStrings.dialogOptions.put(context.getString(ResUtils.getIdentifier(context, StringDecoder.decode(""), StringDecoder.decode(""))));
            }
            return displayStrings;
        }

        public final String getDialogTitle() {
            return this.dialogTitle;
        }

        public final String getDialogMessage() {
            return this.dialogMessage;
        }

        public final String getDialogButton() {
            return this.dialogButton;
        }

        public final JSONArray getDialogOptions() {
            return this.dialogOptions;
        }
    }
}
