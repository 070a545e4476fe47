/*
 * Holds one ad unit's playback, skip, reward and caching settings parsed from JSON, with defaults
 * and clamps applied during parsing, and writes most of them back out with toJson. fromJsonString
 * reads a wrapper string, uses only the first element of an array and needs a non-empty unit id.
 * fromJson reads a flat object and leaves unitId unset. Both factories take one random draw to fix
 * randomHit from probability. The static cache and globalConfigValue are shared by every instance,
 * and only fromJsonString writes them; the reset methods put single fields back to fixed values.
 */
package com.anythink.expressad.videocommon.config;

import Wd.VRf_2;

import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.foundation.database.LocalDbHelper;
import com.anythink.expressad.videocommon.data.RangeItem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignConfig {
    public static final int CODE_TWO_A = 2;
    /**
     * Shared by all instances and loaded only once, on the first fromJsonString call, including a
     * call with an empty string.
     */
    private static LocalDbHelper cache;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;
    public static final int CODE_SIX = 6;
    public static final int CODE_SEVEN = 7;
    public static final int CODE_NEG_TWO = -2;
    public static final int CODE_ONE_G = 1;
    public static final int CODE_ZERO_H = 0;
    public static final int CODE_ONE_I = 1;
    public static final int CODE_TWO_J = 2;
    public static final int CODE_ZERO_K = 0;
    public static final int CODE_NEG_ONE_L = -1;
    public static final int CODE_FIVE_M = 5;
    public static final int CODE_ZERO_N = 0;
    public static final int CODE_TWO_O = 2;
    public static final int CODE_TWO_P = 2;
    public static final int CODE_NEG_ONE_Q = -1;
    public static final int CODE_NEG_TWO_R = -2;
    public static final int CODE_NEG_THREE = -3;
    public static final int CODE_ONE_T = 1;
    public static final int CODE_NEG_ONE_U = -1;
    public static final int CODE_ONE_V = 1;
    public static final int CODE_TWO_W = 2;
    /**
     * Static and public, so one value serves every instance; each fromJsonString parse that gets
     * past the unit id check overwrites it, with an empty string when the key is absent.
     */
    public static String globalConfigValue;
    /**
     * Filled by RangeItem.parseList and may be null; both queue builders and toJson treat null and
     * empty alike.
     */
    private List<RangeItem> campaignList;
    /**
     * Read from the outer object in fromJsonString, not from the array element the other fields
     * come from, and never written by toJson.
     */
    private long loadTime;
    /**
     * Null on a new instance; parsing sets [4, 6] when the key is missing, and an empty list when
     * the key holds an empty array.
     */
    private ArrayList<Integer> formatTypes;
    private int ctaStyle;
    private int endCardMode;
    private String unitId;
    private String templateName;
    /**
     * These initializers hold only for instances built with new; both factories overwrite nearly
     * every field with their own fallbacks, which can differ, e.g. endScreenDelay starts at 1 here
     * but parses to 5 when its key is missing.
     */
    private int videoCloseType = -1;
    private int playableStatus = 0;
    private int interactType = 0;
    private int adFormat = 1;
    private int minVideoLength = 1;
    private int skipOption = 1;
    private int endScreenDelay = 1;
    /**
     * Only read at parse time to derive randomHit, and written out by toJson.
     */
    private double probability = 1.0d;
    private int skipTime = 2;
    private int maxSkipTimes = 5;
    private int loadingMode = 1;
    private int pageOrder = 3;
    private int bannerHeight = 80;
    private int videoLandscape = 100;
    private int videoPortrait = 0;
    private double cacheRatio = 1.0d;
    private int rewardType = -1;
    private int retryCount = 2;
    private double hbRate = 1.0d;
    private int maxPlayCount = 3;
    private int maxLoadLimit = 1;
    /**
     * Either 0 or 1 after parsing; it is drawn once per parse and never recomputed.
     */
    private int randomHit = 0;
    private int maxCount = 10;
    private int cacheTime = 60;
    private String extra = "";
    private int clickCount = 0;
    private int exitPercent = 70;
    private int failCount = 0;
    private int sortMode = -1;
    private int playableStep = -1;
    private int tryCount = -1;
    private int retainCount = 20;
    private int maxCache = 0;
    private int cacheMode = 1;
    private String templateUrl = "";
    private int minCount = 1;
    private String resource = "";
    private int rewardMode = 1;
    private String defaultUrl = VRf_2.CJD("");
    private int endScreenMode = 0;
    private int fallbackCount = 1;
    private int timeoutSeconds = 60;

    /**
     * Returns each range start in list order, e.g. ranges (0,10) and (11,20) give 0 then 11.
     * Returns null, not an empty queue, when the list is null or empty. Because the queue exists
     * before the loop, an exception part way returns the starts added so far, and the stack trace
     * prints only in debug builds.
     */
    private Queue<Integer> buildFirstTypeQueue() {
        Queue<Integer> queue = null;
        try {
            if (this.campaignList != null && this.campaignList.size() > 0) {
                queue = new LinkedList<>();
                for (int i = 0; i < this.campaignList.size(); i++) {
                    queue.add(Integer.valueOf(this.campaignList.get(i).getRangeStart()));
                }
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        }
        return queue;
    }

    private void setMaxCount(int maxCount2) {
        this.maxCount = maxCount2;
    }

    private void setCacheTime(int cacheTime2) {
        this.cacheTime = cacheTime2;
    }

    private void setExtra(String extra2) {
        this.extra = extra2;
    }

    /**
     * Mirror of buildFirstTypeQueue over range ends, so the ranges (0,10) and (11,20) give 10 then
     * 20; null for a null or empty list, and a partial queue if an element throws, with the trace
     * always printed.
     */
    public final Queue<Integer> buildSecondTypeQueue() {
        Queue<Integer> queue = null;
        try {
            if (this.campaignList != null && this.campaignList.size() > 0) {
                queue = new LinkedList<>();
                for (int i = 0; i < this.campaignList.size(); i++) {
                    queue.add(Integer.valueOf(this.campaignList.get(i).getRangeEnd()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return queue;
    }

    /**
     * Builds a new object on each call. loadTime, videoPortrait, retainCount, exitPercent and
     * extra are not written. Android's put with a null value removes the key, so a null unitId or
     * templateName leaves no entry. An exception part way, such as a non-finite double, is caught
     * and the keys written so far are returned.
     */
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(VRf_2.CJD(""), this.unitId);
            jSONObject.put(VRf_2.CJD(""), this.adFormat);
            // The range array is written only when there is at least one range, so an empty list
            // and a null list both leave the key out.
            if (this.campaignList != null && this.campaignList.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                for (RangeItem rangeItem : this.campaignList) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(VRf_2.CJD(""), rangeItem.getRangeStart());
                    jSONObject2.put(VRf_2.CJD(""), rangeItem.getRangeEnd());
                    jSONArray.put(jSONObject2);
                }
                jSONObject.put(VRf_2.CJD(""), jSONArray);
            }
            jSONObject.put(VRf_2.CJD(""), this.minVideoLength);
            jSONObject.put(VRf_2.CJD(""), this.skipOption);
            jSONObject.put(VRf_2.CJD(""), this.endScreenDelay);
            jSONObject.put(VRf_2.CJD(""), this.probability);
            jSONObject.put(VRf_2.CJD(""), this.skipTime);
            jSONObject.put(VRf_2.CJD(""), this.maxSkipTimes);
            jSONObject.put(VRf_2.CJD(""), this.loadingMode);
            jSONObject.put(VRf_2.CJD(""), this.pageOrder);
            jSONObject.put(VRf_2.CJD(""), this.bannerHeight);
            jSONObject.put(VRf_2.CJD(""), this.videoLandscape);
            jSONObject.put(VRf_2.CJD(""), this.endCardMode);
            jSONObject.put(VRf_2.CJD(""), this.failCount);
            jSONObject.put(VRf_2.CJD(""), this.sortMode);
            jSONObject.put(VRf_2.CJD(""), this.playableStep);
            jSONObject.put(VRf_2.CJD(""), this.tryCount);
            jSONObject.put(VRf_2.CJD(""), this.clickCount);
            jSONObject.put(VRf_2.CJD(""), this.ctaStyle);
            jSONObject.put(VRf_2.CJD(""), this.videoCloseType);
            jSONObject.put(VRf_2.CJD(""), this.playableStatus);
            jSONObject.put(VRf_2.CJD(""), this.interactType);
            jSONObject.put(VRf_2.CJD(""), this.rewardType);
            jSONObject.put(VRf_2.CJD(""), this.cacheRatio);
            jSONObject.put(VRf_2.CJD(""), this.retryCount);
            jSONObject.put(VRf_2.CJD(""), this.hbRate);
            JSONArray jSONArray2 = new JSONArray();
            // A null list leaves the key out; an empty but non-null list still writes an empty
            // array.
            if (this.formatTypes != null) {
                if (this.formatTypes.size() > 0) {
                    for (Integer num : this.formatTypes) {
                        jSONArray2.put(num);
                    }
                }
                jSONObject.put(VRf_2.CJD(""), jSONArray2);
            }
            jSONObject.put(VRf_2.CJD(""), this.maxPlayCount);
            jSONObject.put(VRf_2.CJD(""), this.maxLoadLimit);
            jSONObject.put(VRf_2.CJD(""), this.randomHit);
            jSONObject.put(VRf_2.CJD(""), this.templateName);
            jSONObject.put(VRf_2.CJD(""), this.maxCount);
            jSONObject.put(VRf_2.CJD(""), this.cacheTime);
            jSONObject.put(VRf_2.CJD(""), this.maxCache);
            jSONObject.put(VRf_2.CJD(""), this.cacheMode);
            jSONObject.put(VRf_2.CJD(""), this.templateUrl);
            jSONObject.put(VRf_2.CJD(""), this.minCount);
            jSONObject.put(VRf_2.CJD(""), this.resource);
            jSONObject.put(VRf_2.CJD(""), this.rewardMode);
            jSONObject.put(VRf_2.CJD(""), this.defaultUrl);
            jSONObject.put(VRf_2.CJD(""), this.endScreenMode);
            jSONObject.put(VRf_2.CJD(""), this.fallbackCount);
            jSONObject.put(VRf_2.CJD(""), this.timeoutSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Fixed when the instance was parsed; a fresh parse makes a new random draw.
     */
    public final int getRandomHit() {
        return this.randomHit;
    }

    /**
     * -1 when the key was absent at parse time; setSortMode stores any value without checks.
     */
    public final int getSortMode() {
        return this.sortMode;
    }

    public final int getPlayableStep() {
        return this.playableStep;
    }

    /**
     * 2 matches both parse fallbacks for this field.
     */
    public final void resetPlayableStep() {
        this.playableStep = 2;
    }

    public final int getTryCount() {
        return this.tryCount;
    }

    /**
     * -1 matches the parse fallback and the field initializer.
     */
    public final void resetTryCount() {
        this.tryCount = -1;
    }

    public final int getVideoCloseType() {
        return this.videoCloseType;
    }

    public final int getInteractMode() {
        return this.interactType;
    }

    /**
     * Sets 1, while the field initializer and the parse fallback are 0.
     */
    public final void resetInteractMode() {
        this.interactType = 1;
    }

    public final int getMinCount() {
        return this.minCount;
    }

    public final String getDefaultUrl() {
        return this.defaultUrl;
    }

    public final int getRetainCount() {
        return this.retainCount;
    }

    public final int getCtaStyle() {
        return this.ctaStyle;
    }

    /**
     * 1 matches both parse fallbacks for ctaStyle.
     */
    public final void resetCtaStyle() {
        this.ctaStyle = 1;
    }

    public final int getEndCardMode() {
        return this.endCardMode;
    }

    /**
     * 2 matches the parse fallback; the field itself has no initializer and starts at 0.
     */
    public final void resetEndCardMode() {
        this.endCardMode = 2;
    }

    private void setRandomHit(int randomHit2) {
        this.randomHit = randomHit2;
    }

    private void setVideoCloseType(int videoCloseType2) {
        this.videoCloseType = videoCloseType2;
    }

    private void setPlayableStatus(int playableStatus2) {
        this.playableStatus = playableStatus2;
    }

    private void setMaxCache(int maxCache2) {
        this.maxCache = maxCache2;
    }

    private void setCacheMode(int cacheMode2) {
        this.cacheMode = cacheMode2;
    }

    private void setMinCount(int minCount2) {
        // Any value of zero or below becomes 1, so 0 and -3 give 1 while 4 stays 4; both parsers
        // route minCount through here to keep it at least 1.
        if (minCount2 <= 0) {
            this.minCount = 1;
            return;
        }
        this.minCount = minCount2;
    }

    private void setRewardMode(int rewardMode2) {
        this.rewardMode = rewardMode2;
    }

    private void setRetainCount(int retainCount2) {
        this.retainCount = retainCount2;
    }

    private void setSkipTime(int skipTime2) {
        this.skipTime = skipTime2;
    }

    // Without a configured reward type, some ad types get their own default.
    private int resolveType(int adType) {
        // A configured rewardType always wins, e.g. 5 stays 5 for any adType. Only when it is -1
        // is adType checked: 94 gives 2 and 287 gives 3, and any other adType returns -1
        // unchanged.
        int type = this.rewardType;
        if (type == -1) {
            if (adType == 94) {
                return 2;
            }
            if (adType == 287) {
                return 3;
            }
        }
        return type;
    }

    private void setRetryCount(int retryCount2) {
        this.retryCount = retryCount2;
    }

    private boolean containsFormatType(int formatType) {
        // Returns false for a null or empty list; contains boxes the int, so the match is by
        // Integer value.
        if (this.formatTypes != null && this.formatTypes.size() > 0) {
            return this.formatTypes.contains(formatType);
        }
        return false;
    }

    private void setRewardType(int rewardType2) {
        this.rewardType = rewardType2;
    }

    private void setEndScreenMode(int endScreenMode2) {
        this.endScreenMode = endScreenMode2;
    }

    private void setFallbackCount(int fallbackCount2) {
        this.fallbackCount = fallbackCount2;
    }

    private void setTimeoutSeconds(int timeoutSeconds2) {
        this.timeoutSeconds = timeoutSeconds2;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in toJson and
     * containsFormatType.
     */
    public final void setFormatTypes(ArrayList<Integer> arrayList) {
        this.formatTypes = arrayList;
    }

    public final int getClickCount() {
        return this.clickCount;
    }

    /**
     * 0 matches the parse fallback and the field initializer.
     */
    public final void resetClickCount() {
        this.clickCount = 0;
    }

    private void setCacheRatio(double cacheRatio2) {
        this.cacheRatio = cacheRatio2;
    }

    private void setHbRate(double hbRate2) {
        this.hbRate = hbRate2;
    }

    private void setTemplateUrl(String templateUrl2) {
        this.templateUrl = templateUrl2;
    }

    private void setResource(String resource2) {
        this.resource = resource2;
    }

    private void setDefaultUrl(String defaultUrl2) {
        // A null or empty argument takes templateUrl instead, so templateUrl must be set first;
        // both parsers assign templateUrl before calling this.
        if (TextUtils.isEmpty(defaultUrl2)) {
            this.defaultUrl = this.templateUrl;
            return;
        }
        this.defaultUrl = defaultUrl2;
    }

    private static void setGlobalConfigValue(String str) {
        globalConfigValue = str;
    }

    public final void setSortMode(int sortMode2) {
        this.sortMode = sortMode2;
    }

    /**
     * Clears the count back to its parse fallback of 0.
     */
    public final void resetFailCount() {
        this.failCount = 0;
    }

    private void setProbability(double probability2) {
        this.probability = probability2;
    }

    /**
     * Returns null for an empty string, for a string without the array, for an array whose first
     * element is not an object, and for an element with an empty unit id. Malformed JSON is caught
     * and gives null. An exception after the instance is created returns it partly filled, with
     * the remaining fields at their initializers.
     */
    public static CampaignConfig fromJsonString(String str) {
        // Loaded before the empty check, so even a call that returns null fills the shared cache.
        if (cache == null) {
            cache = LocalDbHelper.loadGlobalIds(SdkCore.getInstance().getContext());
        }
        CampaignConfig campaignConfig = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                JSONArray jSONArray = jSONObject.optJSONArray(VRf_2.CJD(""));
                if (jSONArray != null) {
                    // Only element 0 is used; any further elements in the array are ignored.
                    JSONObject optJSONObject = jSONArray.optJSONObject(0);
                    if (optJSONObject != null) {
                        String optString = optJSONObject.optString(VRf_2.CJD(""));
                        // The unit id gates everything else: no instance is created and
                        // globalConfigValue is not touched unless it is non-empty.
                        if (!TextUtils.isEmpty(optString)) {
                            campaignConfig = new CampaignConfig();
                            List<RangeItem> parseList = RangeItem.parseList(optJSONObject.optJSONArray(VRf_2.CJD("")));
                            campaignConfig.unitId = optString;
                            campaignConfig.campaignList = parseList;
                            campaignConfig.adFormat = optJSONObject.optInt(VRf_2.CJD(""));
                            int optInt = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            // Zero or below becomes 1, e.g. 0 gives 1 and 15 stays 15.
                            campaignConfig.minVideoLength = optInt <= 0 ? 1 : optInt;
                            int optInt2 = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            // Only negatives become 1; zero is kept, unlike minVideoLength where
                            // zero also becomes 1.
                            campaignConfig.skipOption = optInt2 < 0 ? 1 : optInt2;
                            campaignConfig.endScreenDelay = optJSONObject.optInt(VRf_2.CJD(""), 5);
                            campaignConfig.probability = optJSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                            campaignConfig.skipTime = optJSONObject.optInt(VRf_2.CJD(""), 2);
                            campaignConfig.maxSkipTimes = optJSONObject.optInt(VRf_2.CJD(""), 5);
                            campaignConfig.loadingMode = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            campaignConfig.endCardMode = optJSONObject.optInt(VRf_2.CJD(""), 2);
                            campaignConfig.pageOrder = optJSONObject.optInt(VRf_2.CJD(""), 3);
                            campaignConfig.bannerHeight = optJSONObject.optInt(VRf_2.CJD(""), 80);
                            campaignConfig.videoLandscape = optJSONObject.optInt(VRf_2.CJD(""), 100);
                            campaignConfig.videoPortrait = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            // Read from the outer object, so a loadTime key inside the array
                            // element has no effect.
                            campaignConfig.loadTime = jSONObject.optLong(VRf_2.CJD(""));
                            campaignConfig.clickCount = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            campaignConfig.failCount = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            campaignConfig.sortMode = optJSONObject.optInt(VRf_2.CJD(""), -1);
                            campaignConfig.playableStep = optJSONObject.optInt(VRf_2.CJD(""), 2);
                            campaignConfig.tryCount = optJSONObject.optInt(VRf_2.CJD(""), -1);
                            campaignConfig.ctaStyle = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            campaignConfig.videoCloseType = optJSONObject.optInt(VRf_2.CJD(""), -1);
                            campaignConfig.playableStatus = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            campaignConfig.interactType = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            campaignConfig.retainCount = optJSONObject.optInt(VRf_2.CJD(""), 20);
                            campaignConfig.exitPercent = optJSONObject.optInt(VRf_2.CJD(""), 70);
                            campaignConfig.rewardType = optJSONObject.optInt(VRf_2.CJD(""), -1);
                            campaignConfig.cacheRatio = optJSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                            campaignConfig.retryCount = optJSONObject.optInt(VRf_2.CJD(""), 2);
                            campaignConfig.hbRate = optJSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                            // Written on the shared static field, so the last successful parse
                            // decides the value all instances see.
                            globalConfigValue = optJSONObject.optString(VRf_2.CJD(""));
                            JSONArray optJSONArray = optJSONObject.optJSONArray(VRf_2.CJD(""));
                            ArrayList<Integer> arrayList = new ArrayList<>();
                            // A missing key gives [4, 6]. A non-integer element makes getInt throw
                            // before the assignment, so formatTypes stays null rather than holding
                            // a partial list.
                            try {
                                if (optJSONArray != null) {
                                    for (int i = 0; i < optJSONArray.length(); i++) {
                                        arrayList.add(Integer.valueOf(optJSONArray.getInt(i)));
                                    }
                                } else {
                                    arrayList.add(Integer.valueOf(4));
                                    arrayList.add(Integer.valueOf(6));
                                }
                                campaignConfig.formatTypes = arrayList;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            int optInt3 = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            // Missing, zero or negative values all give 3, e.g. 0 gives 3 and 5
                            // stays 5.
                            campaignConfig.maxPlayCount = optInt3 > 0 ? optInt3 : 3;
                            int optInt4 = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            // Only 1 and 2 are kept; any other value gives 1, e.g. 3 gives 1, 0
                            // gives 1 and 2 stays 2.
                            campaignConfig.maxLoadLimit = optInt4 > 2 || optInt4 <= 0 ? 1 : optInt4;
                            // With probability 1.0 this is always 0. Otherwise nextDouble draws
                            // from [0, 1) and a draw above probability gives 1: with probability
                            // 0.3, a draw of 0.8 gives 1 and a draw of 0.2 gives 0. A probability
                            // above 1 always gives 0.
                            campaignConfig.randomHit = campaignConfig.probability == 1.0d || !(new Random().nextDouble() > campaignConfig.probability) ? 0 : 1;
                            campaignConfig.templateName = optJSONObject.optString(VRf_2.CJD(""));
                            campaignConfig.maxCount = optJSONObject.optInt(VRf_2.CJD(""), 10);
                            campaignConfig.cacheTime = optJSONObject.optInt(VRf_2.CJD(""), 60);
                            campaignConfig.extra = optJSONObject.optString(VRf_2.CJD(""));
                            campaignConfig.maxCache = optJSONObject.optInt(VRf_2.CJD(""), 0);
                            campaignConfig.cacheMode = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            campaignConfig.templateUrl = optJSONObject.optString(VRf_2.CJD(""), "");
                            // Goes through setMinCount so that zero or negative values become 1.
                            campaignConfig.setMinCount(optJSONObject.optInt(VRf_2.CJD(""), 1));
                            campaignConfig.resource = optJSONObject.optString(VRf_2.CJD(""), "");
                            campaignConfig.rewardMode = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            // Must run after templateUrl is assigned, since an empty value falls
                            // back to it.
                            campaignConfig.setDefaultUrl(optJSONObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
                            campaignConfig.fallbackCount = optJSONObject.optInt(VRf_2.CJD(""), 1);
                            campaignConfig.timeoutSeconds = optJSONObject.optInt(VRf_2.CJD(""), 60);
                        }
                    }
                }
                // Null unless the unit id check passed; otherwise the filled instance.
                return campaignConfig;
            } catch (Exception e) {
                e.printStackTrace();
                return campaignConfig;
            }
        }
        return campaignConfig;
    }

    public final void setTemplateName(String templateName2) {
        this.templateName = templateName2;
    }

    private void setLoadTime(long j) {
        this.loadTime = j;
    }

    public final void setUnitId(String unitId2) {
        this.unitId = unitId2;
    }

    public final void setCampaignList(List<RangeItem> list) {
        this.campaignList = list;
    }

    public static CampaignConfig fromJson(JSONObject jSONObject) {
        // Builds an instance for any non-null object and returns null only for a null argument. It
        // reads the fields straight from this object, does not set unitId, and leaves the static
        // cache and globalConfigValue alone. An exception part way returns the instance with the
        // rest of its fields at their initializers.
        CampaignConfig campaignConfig = null;
        if (jSONObject != null) {
            try {
                campaignConfig = new CampaignConfig();
                campaignConfig.campaignList = RangeItem.parseList(jSONObject.optJSONArray(VRf_2.CJD("")));
                campaignConfig.adFormat = jSONObject.optInt(VRf_2.CJD(""));
                int optInt = jSONObject.optInt(VRf_2.CJD(""), 1);
                campaignConfig.minVideoLength = optInt <= 0 ? 1 : optInt;
                int optInt2 = jSONObject.optInt(VRf_2.CJD(""), 1);
                campaignConfig.skipOption = optInt2 < 0 ? 1 : optInt2;
                campaignConfig.endScreenDelay = jSONObject.optInt(VRf_2.CJD(""), 5);
                campaignConfig.probability = jSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                campaignConfig.skipTime = jSONObject.optInt(VRf_2.CJD(""), 2);
                campaignConfig.maxSkipTimes = jSONObject.optInt(VRf_2.CJD(""), 5);
                // The fallback here is 2, whereas fromJsonString falls back to 1.
                campaignConfig.loadingMode = jSONObject.optInt(VRf_2.CJD(""), 2);
                campaignConfig.endCardMode = jSONObject.optInt(VRf_2.CJD(""), 2);
                campaignConfig.pageOrder = jSONObject.optInt(VRf_2.CJD(""), 3);
                campaignConfig.bannerHeight = jSONObject.optInt(VRf_2.CJD(""), 80);
                campaignConfig.videoLandscape = jSONObject.optInt(VRf_2.CJD(""), 100);
                // Unlike fromJsonString, loadTime comes from the same object as every other field.
                campaignConfig.loadTime = jSONObject.optLong(VRf_2.CJD(""));
                campaignConfig.clickCount = jSONObject.optInt(VRf_2.CJD(""), 0);
                campaignConfig.failCount = jSONObject.optInt(VRf_2.CJD(""), 0);
                campaignConfig.sortMode = jSONObject.optInt(VRf_2.CJD(""), -1);
                campaignConfig.playableStep = jSONObject.optInt(VRf_2.CJD(""), 2);
                campaignConfig.tryCount = jSONObject.optInt(VRf_2.CJD(""), -1);
                campaignConfig.ctaStyle = jSONObject.optInt(VRf_2.CJD(""), 1);
                campaignConfig.videoCloseType = jSONObject.optInt(VRf_2.CJD(""), -1);
                campaignConfig.playableStatus = jSONObject.optInt(VRf_2.CJD(""), 0);
                campaignConfig.interactType = jSONObject.optInt(VRf_2.CJD(""), 0);
                campaignConfig.retainCount = jSONObject.optInt(VRf_2.CJD(""), 20);
                campaignConfig.rewardType = jSONObject.optInt(VRf_2.CJD(""), -1);
                campaignConfig.cacheRatio = jSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                campaignConfig.retryCount = jSONObject.optInt(VRf_2.CJD(""), 2);
                campaignConfig.hbRate = jSONObject.optDouble(VRf_2.CJD(""), 1.0d);
                campaignConfig.exitPercent = jSONObject.optInt(VRf_2.CJD(""), 70);
                JSONArray optJSONArray = jSONObject.optJSONArray(VRf_2.CJD(""));
                ArrayList<Integer> arrayList = new ArrayList<>();
                // Same rule as fromJsonString: [4, 6] when the key is missing, and formatTypes
                // stays null if any element is not an integer.
                try {
                    if (optJSONArray != null) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            arrayList.add(Integer.valueOf(optJSONArray.getInt(i)));
                        }
                    } else {
                        arrayList.add(Integer.valueOf(4));
                        arrayList.add(Integer.valueOf(6));
                    }
                    campaignConfig.formatTypes = arrayList;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Taken as is with a fallback of 3, so zero or a negative value is kept here,
                // while fromJsonString turns those into 3.
                campaignConfig.maxPlayCount = jSONObject.optInt(VRf_2.CJD(""), 3);
                int optInt3 = jSONObject.optInt(VRf_2.CJD(""), 1);
                // Kept to 1 or 2 the same way as in fromJsonString.
                campaignConfig.maxLoadLimit = optInt3 > 2 || optInt3 <= 0 ? 1 : optInt3;
                // Same single draw as in fromJsonString, so two parses of one object can give
                // different randomHit values when probability is below 1.
                campaignConfig.randomHit = campaignConfig.probability == 1.0d || !(new Random().nextDouble() > campaignConfig.probability) ? 0 : 1;
                campaignConfig.templateName = jSONObject.optString(VRf_2.CJD(""));
                campaignConfig.maxCount = jSONObject.optInt(VRf_2.CJD(""), 10);
                campaignConfig.cacheTime = jSONObject.optInt(VRf_2.CJD(""), 60);
                campaignConfig.extra = jSONObject.optString(VRf_2.CJD(""));
                campaignConfig.maxCache = jSONObject.optInt(VRf_2.CJD(""), 0);
                campaignConfig.cacheMode = jSONObject.optInt(VRf_2.CJD(""), 1);
                campaignConfig.templateUrl = jSONObject.optString(VRf_2.CJD(""), "");
                campaignConfig.setMinCount(jSONObject.optInt(VRf_2.CJD(""), 1));
                campaignConfig.resource = jSONObject.optString(VRf_2.CJD(""), "");
                campaignConfig.rewardMode = jSONObject.optInt(VRf_2.CJD(""), 1);
                // Runs after templateUrl for the same fallback reason as in fromJsonString.
                campaignConfig.setDefaultUrl(jSONObject.optString(VRf_2.CJD(""), VRf_2.CJD("")));
                campaignConfig.fallbackCount = jSONObject.optInt(VRf_2.CJD(""), 1);
                campaignConfig.timeoutSeconds = jSONObject.optInt(VRf_2.CJD(""), 60);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return campaignConfig;
    }

    public static String getGlobalConfigValue() {
        // Returns the value from the most recent successful fromJsonString parse, or null if none
        // has run.
        return globalConfigValue;
    }

    private String getExtra() {
        return this.extra;
    }

    private int getMaxCount() {
        return this.maxCount;
    }

    private int getCacheTime() {
        return this.cacheTime;
    }

    private ArrayList<Integer> getFormatTypes() {
        return this.formatTypes;
    }

    private int getFailCount() {
        return this.failCount;
    }

    private int getPlayableStatus() {
        return this.playableStatus;
    }

    private int getMaxCache() {
        return this.maxCache;
    }

    private int getCacheMode() {
        return this.cacheMode;
    }

    private String getTemplateUrl() {
        return this.templateUrl;
    }

    private String getResource() {
        return this.resource;
    }

    private int getRewardMode() {
        return this.rewardMode;
    }

    private int getPageOrder() {
        return this.pageOrder;
    }

    private int getBannerHeight() {
        return this.bannerHeight;
    }

    private int getMinVideoLength() {
        return this.minVideoLength;
    }

    private int getEndScreenDelay() {
        return this.endScreenDelay;
    }

    private double getProbability() {
        return this.probability;
    }

    private int getSkipTime() {
        return this.skipTime;
    }

    private int getAdFormat() {
        return this.adFormat;
    }

    private long getLoadTime() {
        return this.loadTime;
    }

    private String getUnitId() {
        return this.unitId;
    }

    private double getCacheRatio() {
        return this.cacheRatio;
    }

    private int getMaxPlayCount() {
        return this.maxPlayCount;
    }

    private int getEndScreenMode() {
        return this.endScreenMode;
    }

    /**
     * Never negative after parsing, since negatives become 1; zero is possible.
     */
    public final int getSkipOption() {
        return this.skipOption;
    }

    public final void resetSkipOption() {
        this.skipOption = 1;
    }

    /**
     * Sets 1, the field initializer, while a parse with the key missing gives 5.
     */
    public final void resetEndScreenDelay() {
        this.endScreenDelay = 1;
    }

    public final int getMaxSkipTimes() {
        return this.maxSkipTimes;
    }

    /**
     * Sets 1, though both the field initializer and the parse fallback are 5.
     */
    public final void resetMaxSkipTimes() {
        this.maxSkipTimes = 1;
    }

    public final int getLoadingMode() {
        return this.loadingMode;
    }

    public final void resetLoadingMode() {
        this.loadingMode = 1;
    }

    public final void resetAdFormat() {
        this.adFormat = 1;
    }

    /**
     * Returns the stored list itself, so changes made by a caller reach both queue builders and
     * toJson.
     */
    public final List<RangeItem> getCampaignList() {
        return this.campaignList;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    /**
     * Returns hbRate, which is 1.0 when the key was missing.
     */
    public final double getRate() {
        return this.hbRate;
    }

    /**
     * After parsing this is always 1 or 2, because both factories force other values to 1.
     */
    public final int getMaxLoadLimit() {
        return this.maxLoadLimit;
    }

    public final void resetMaxLoadLimit() {
        this.maxLoadLimit = 1;
    }

    public final String getTemplateName() {
        return this.templateName;
    }

    /**
     * 3 is also the value fromJsonString gives for missing or non-positive input.
     */
    public final void resetMaxPlayCount() {
        this.maxPlayCount = 3;
    }

    /**
     * 70 when the key was absent; no range check is applied at parse time.
     */
    public final int getExitPercent() {
        return this.exitPercent;
    }

    public final void resetExitPercent() {
        this.exitPercent = 70;
    }

    /**
     * Parsed with a fallback of 1 and no clamping, so zero or negative values pass through.
     */
    public final int getFallbackCount() {
        return this.fallbackCount;
    }

    /**
     * Parsed with a fallback of 60 and no clamping.
     */
    public final int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public final void resetPageOrder() {
        this.pageOrder = 3;
    }

    public final void resetBannerHeight() {
        this.bannerHeight = 80;
    }

    /**
     * 100 when the key was absent; no range is enforced.
     */
    public final int getVideoLandscape() {
        return this.videoLandscape;
    }

    public final void resetVideoLandscape() {
        this.videoLandscape = 100;
    }

    /**
     * Only fromJsonString reads this key; an instance from fromJson keeps the initializer 0.
     */
    public final int getVideoPortrait() {
        return this.videoPortrait;
    }

    public final void resetVideoPortrait() {
        this.videoPortrait = 0;
    }

    /**
     * 1 is the smallest value either parser lets through for this field.
     */
    public final void resetMinVideoLength() {
        this.minVideoLength = 1;
    }
}
