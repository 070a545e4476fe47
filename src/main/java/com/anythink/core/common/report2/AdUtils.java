/*
 * Static helpers for ID checks, key and hash-based ID building, a JSON report of capping counts,
 * WebView settings and ordering of waterfall offers. Offer ordering goes through getScore, which
 * reads each offer's sort price. insertSorted keeps a list in descending score order.
 * shuffleByWeight groups offers with equal scores and orders each group by weighted draws from the
 * shared random field. That public, non-final Random is the only mutable static state here, so a
 * caller can replace it, for example with a seeded Random, to get a repeatable shuffle.
 */
package com.anythink.core.common.report2;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
import Logger2.Base64Encoder;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.capping.CapManager;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.callback.ShuffleCallback;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.ItemCache;
import com.anythink.core.common.model.WaterfallOffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class AdUtils {
    public static Random random = new Random();

    public static final class Constants {
        public final static String value = StringDecoder.decode("");
    }

    /**
     * Joins first, second and number in that order on the builder from Base64Encoder.begin, with a
     * decoded separator between each pair.
     */
    public static String buildKey(String first, String second, long number) {
        return Base64Encoder.begin(first).append(StringDecoder.decode("")).append(second).append(StringDecoder.decode("")).append(number).toString();
    }

    /**
     * The cheap checks run first: a null or empty id, or one longer than 128 characters, is
     * rejected before the regex is compiled. Pattern.matches needs the whole id to match, not just
     * a part of it. Each rejection is logged through ErrorLogger before false is returned.
     */
    public static boolean isValidId(String id) {
        String pattern = StringDecoder.decode("");
        if (TextUtils.isEmpty(id) || id.length() > 128) {
            ErrorLogger.log("", "", "");
            return false;
        } else if (Pattern.matches(pattern, id)) {
            return true;
        } else {
            ErrorLogger.log("", "", "");
            return false;
        }
    }

    /**
     * Same shape as isValidId, but the length must be exactly 14. A 13- or 15-character code fails
     * without reaching the regex.
     */
    public static boolean isValidCode14(String code) {
        String pattern = StringDecoder.decode("");
        if (TextUtils.isEmpty(code) || code.length() != 14) {
            ErrorLogger.log("", "", "");
            return false;
        } else if (Pattern.matches(pattern, code)) {
            return true;
        } else {
            ErrorLogger.log("", "", "");
            return false;
        }
    }

    /**
     * A null type throws NullPointerException at hashCode. Only the five hash codes listed can
     * give an index from 0 to 4, and each one still has to pass equals. Any other input ends at
     * index -1 and returns an empty string.
     */
    public static String mapNetworkType(String type) {
        // The hash code narrows the candidate, the decoded string confirms it.
        int index;
        switch (type.hashCode()) {
            case 48:
                index = type.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 49:
                index = type.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case 50:
                index = type.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 51:
                index = type.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 52:
                index = type.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Each confirmed index maps to its own decoded result string. Index -1, from an unknown
        // input or a hash collision that fails equals, falls to default.
        switch (index) {
            case 0:
                return StringDecoder.decode("");
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            default:
                return "";
        }
    }

    /**
     * Same rule as isValidId, with a max length of 128 and full-string regex matching, but it
     * checks against its own decoded pattern.
     */
    public static boolean isValidShortId(String id) {
        String pattern = StringDecoder.decode("");
        if (TextUtils.isEmpty(id) || id.length() > 128) {
            ErrorLogger.log("", "", "");
            return false;
        } else if (Pattern.matches(pattern, id)) {
            return true;
        } else {
            ErrorLogger.log("", "", "");
            return false;
        }
    }

    /**
     * The seed is the SDK device id if it is set. Otherwise it is the advertising id followed by
     * the stored key. A fresh random UUID is appended before hashing, so two calls with the same
     * seed still give different ids.
     */
    private static String generateUniqueId(Context context) {
        String deviceId = SdkCore.getInstance().getDeviceId();
        String seed = !TextUtils.isEmpty(deviceId) ? deviceId : DeviceInfo.getAdvertisingId(context) + DeviceInfo.getStoredKey();
        return HashUtil.hash(Base64Encoder.begin(seed).append(UUID.randomUUID().toString()).toString());
    }

    /**
     * Reuses buildKey and adds a decoded suffix, so both keys share the same prefix for the same
     * inputs.
     */
    public static String buildKeyWithSuffix(String first, String second, long number) {
        return buildKey(first, second, number) + StringDecoder.decode("");
    }

    public static boolean checkDeviceFlag(Context context) {
        return SdkAvailabilityChecker.getInstance().hasSupportService(context);
    }

    /**
     * True only if the global params contain the decoded key and its value parses to an int no
     * greater than 13. For example "12" gives true and "14" gives false. A non-numeric value such
     * as "abc" throws NumberFormatException, which is caught, so it gives false, as does a null
     * map.
     */
    public static boolean isOldVersion() {
        try {
            Map globalParams = SdkCore.getInstance().getGlobalParams();
            if (globalParams != null && globalParams.containsKey(StringDecoder.decode(""))) {
                return Integer.parseInt(globalParams.get(StringDecoder.decode("")).toString()) <= 13;
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    public static boolean checkNetworkFlag() {
        return SdkAvailabilityChecker.getInstance().isClassPresent();
    }

    public static boolean checkPermissionFlag(Context context) {
        return SdkAvailabilityChecker.getInstance().isTrustedInstall(context);
    }

    /**
     * getCounts must return at least two entries. Its result is read outside the try block, so a
     * shorter array throws to the caller.
     */
    public static JSONObject buildReportJson(Context context, String value, String capKey, int capType, int extra) {
        int[] counts = CapManager.getInstance(context).getCounts(capType);
        int firstCount = counts[0];
        int secondCount = counts[1];
        ItemCache capInfo = CapManager.getInstance(context).getOrCreateCapInfo(capKey, capType);
        JSONObject jsonObject = new JSONObject();
        // If capInfo is null, retry and timeout are written as 0. A failing put is swallowed, so
        // the object may come back partly filled.
        try {
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            jsonObject.put(StringDecoder.decode(""), value);
            jsonObject.put(StringDecoder.decode(""), firstCount);
            jsonObject.put(StringDecoder.decode(""), secondCount);
            jsonObject.put(StringDecoder.decode(""), capInfo != null ? capInfo.retry : 0);
            jsonObject.put(StringDecoder.decode(""), capInfo != null ? capInfo.timeout : 0);
            jsonObject.put(StringDecoder.decode(""), extra);
            jsonObject.put(StringDecoder.decode(""), capKey);
        } catch (Exception unused) {
        }
        return jsonObject;
    }

    /**
     * Hashes the advertising id, stored key, device id, current time in milliseconds and a random
     * int from 0 to 9999, joined by decoded separators. The time and the random part make repeated
     * calls differ.
     */
    public static String generateSessionId(Context context) {
        String deviceId = SdkCore.getInstance().getDeviceId();
        return HashUtil.hash(new StringBuffer().append(DeviceInfo.getAdvertisingId(context)).append(StringDecoder.decode(""))
                .append(DeviceInfo.getStoredKey()).append(StringDecoder.decode("")).append(deviceId)
                .append(StringDecoder.decode("")).append(System.currentTimeMillis())
                .append(StringDecoder.decode("")).append(new Random().nextInt(10000)).toString());
    }

    // Inserts the offer before the first entry whose score is not higher, or at the end.
    public static void insertSorted(List<WaterfallOffer> list, WaterfallOffer offer) {
        // A null list is ignored. An empty list simply gets the offer.
        if (list == null) {
            return;
        }
        int size = list.size();
        if (size == 0) {
            list.add(offer);
            return;
        }
        int lastIndex = size - 1;
        // The offer goes in front of the first entry whose score is not higher, so an equal score
        // lands before the existing ones. For example, inserting score 3 into [5,3,1] gives
        // [5,3new,3,1]. Inserting 0 reaches the last index and is appended. The loop breaks right
        // after any insert, so the stale size never matters.
        for (int i = 0; i < size; i++) {
            WaterfallOffer current = list.get(i);
            double score = getScore(offer);
            double currentScore = getScore(current);
            boolean inserted = true;
            if (score >= currentScore) {
                list.add(i, offer);
            } else if (i == lastIndex) {
                list.add(offer);
            } else {
                inserted = false;
            }
            if (inserted) {
                break;
            }
        }
    }

    /**
     * Applies the same rule as one step of insertSorted, with one extra case. If checkStatus is
     * set and current has sort status -1, the offer goes in front of it whatever the scores. It
     * returns true once the offer has been added.
     */
    private static boolean tryInsert(List<WaterfallOffer> list, WaterfallOffer current, WaterfallOffer offer, int index, int lastIndex, boolean checkStatus) {
        if (checkStatus && current.getSortStatus() == -1) {
            list.add(index, offer);
            return true;
        }
        if (getScore(offer) >= getScore(current)) {
            list.add(index, offer);
            return true;
        }
        if (index == lastIndex) {
            list.add(offer);
            return true;
        }
        return false;
    }

    /**
     * A null view is ignored. Otherwise three decoded JavaScript interface names are removed, and
     * file access, file-URL access, universal access from file URLs and password saving are all
     * turned off.
     */
    public static void secureWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.removeJavascriptInterface(StringDecoder.decode(""));
        webView.removeJavascriptInterface(StringDecoder.decode(""));
        webView.removeJavascriptInterface(StringDecoder.decode(""));
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setSavePassword(false);
    }

    /**
     * A null offer scores 0.0, so in insertSorted it sorts with offers priced 0.
     */
    public static double getScore(WaterfallOffer waterfallOffer) {
        if (waterfallOffer != null) {
            return waterfallOffer.getSortPrice();
        }
        return 0.0d;
    }

    private static void traceList(String tag, List<WaterfallOffer> list) {
        if (list == null) {
            return;
        }
        try {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                WaterfallOffer waterfallOffer = list.get(i);
                StringDecoder.decode("");
                waterfallOffer.getPlacementKey();
                StringDecoder.decode("");
                waterfallOffer.getNetworkName();
                StringDecoder.decode("");
                waterfallOffer.getPrice();
                StringDecoder.decode("");
                getScore(waterfallOffer);
                if (!TextUtils.isEmpty(waterfallOffer.getExtraToken())) {
                    StringDecoder.decode("");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Returns one of two decoded strings, chosen by whether a third decoded string is empty.
     */
    public static String getFallbackText() {
        return TextUtils.isEmpty(StringDecoder.decode("")) ? StringDecoder.decode("") : StringDecoder.decode("");
    }

    /**
     * A null material throws. A null URL is joined as the text "null" by string concatenation
     * before hashing.
     */
    public static String buildCacheKey(BaseAdMaterial baseAdMaterial) {
        return HashUtil.hash(baseAdMaterial.getDownloadUrl() + baseAdMaterial.getPreviewUrl());
    }

    /**
     * Null items are skipped, as are items with a timestamp of 100000 or more. Otherwise the item
     * is stored under one decoded key and replaces any earlier item. A null map throws only when
     * an item passes these checks.
     */
    public static void putAdItem(Map<String, Object> map, AdInfo2 adInfo) {
        if (adInfo == null || adInfo.getTimeStamp() >= 100000) {
            return;
        }
        map.put(StringDecoder.decode(""), adInfo);
    }

    /**
     * Returns value only if it appears in candidates, otherwise fallback. For example, 3 with
     * {1,3} gives 3, while 3 with {1,2} or null gives fallback.
     */
    private static int selectFrom(int value, int[] candidates, int fallback) {
        if (candidates == null) {
            return fallback;
        }
        for (int candidate : candidates) {
            if (value == candidate) {
                return value;
            }
        }
        return fallback;
    }

    // Groups offers by score and orders each group by a weighted random draw.
    public static List<WaterfallOffer> shuffleByWeight(List<WaterfallOffer> list, ShuffleCallback shuffleCallback) {
        boolean found;
        // Groups are keyed by the score's String.valueOf text. The LinkedHashMap keeps them in the
        // order each score first appears in the input, not sorted by score. weights holds the sum
        // of sort weights for each group.
        LinkedHashMap groups = new LinkedHashMap();
        HashMap weights = new HashMap(3);
        List<WaterfallOffer> result = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            WaterfallOffer waterfallOffer = list.get(i);
            double score = getScore(waterfallOffer);
            List group = (List) groups.get(String.valueOf(score));
            if (group == null) {
                group = new ArrayList();
                groups.put(String.valueOf(score), group);
            }
            Integer weight = (Integer) weights.get(String.valueOf(score));
            if (weight == null) {
                weight = 0;
            }
            weights.put(String.valueOf(score), Integer.valueOf(weight.intValue() + waterfallOffer.getSortWeight()));
            group.add(waterfallOffer);
        }
        // position counts placed offers across all groups and is passed to the callback.
        // groupIndex counts weighted picks within a group and resets to -1 for each group.
        int position = 0;
        for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
            List group = (List) entry.getValue();
            int totalWeight = ((Integer) weights.get(entry.getKey())).intValue();
            int groupIndex = -1;
            while (group.size() > 0) {
                if (group.size() != 1) {
                    int sum = 0;
                    // The target is drawn from 1 to totalWeight, and the loop picks the first
                    // offer whose running weight reaches it. For example, with A=2 and B=3 (total
                    // 5) and a target of 3, A reaches 2 and B reaches 5, so B is picked and the
                    // total drops to 2. A total of 0 gives a target of 0, so the first offer is
                    // picked.
                    int target = totalWeight > 0 ? random.nextInt(totalWeight) + 0 + 1 : 0;
                    Iterator<WaterfallOffer> it = group.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            WaterfallOffer next = it.next();
                            int reached = next.getSortWeight() + sum;
                            if (reached >= target) {
                                result.add(next);
                                group.remove(next);
                                totalWeight -= next.getSortWeight();
                                if (groupIndex == -1) {
                                    groupIndex = 0;
                                }
                                if (shuffleCallback != null) {
                                    shuffleCallback.onShuffled(next, position, groupIndex);
                                }
                                groupIndex++;
                                found = true;
                                break;
                            }
                            sum = reached;
                        } else {
                            found = false;
                            break;
                        }
                    }
                    if (found) {
                        position++;
                    }
                } else {
                    // The last offer left in a group is taken directly, with no draw. It reports
                    // the current groupIndex, which is -1 if the group held a single offer from
                    // the start, or the next index after the weighted picks.
                    WaterfallOffer lastOffer = (WaterfallOffer) group.get(0);
                    result.add(lastOffer);
                    group.remove(0);
                    if (shuffleCallback != null) {
                        shuffleCallback.onShuffled(lastOffer, position, groupIndex);
                    }
                    position++;
                }
            }
        }
        return result;
    }
}
