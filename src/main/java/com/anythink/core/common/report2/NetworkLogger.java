/*
 * Builds diagnostic JSON records about ad requests, loads, events, status changes and placements,
 * and does so only while ATSDK.isNetworkLogDebug() is true. Each public entry point fills a
 * JSONObject from its arguments or from AdInfo2 and WaterfallOffer getters, under keys taken from
 * BarcodeHelper.decode, then passes the serialized text to printLog or logDebug. printLog
 * re-indents JSON text and rebuilds it line by line. logStatus turns a code into a status string
 * and forwards it to logDetail. Every builder swallows Throwable, so a bad argument drops that one
 * record and never reaches the caller.
 */
package com.anythink.core.common.report2;

import text.FragmentTextBuilders;

import MapKeyResolver.CallHelper;

import app.datamatrix.BarcodeHelper;

import Logger2.Base64Encoder;

import android.text.TextUtils;

import com.anythink.basead.click.StringHelper;
import com.anythink.core.api.ATSDK;
import com.anythink.core.common.CacheManager;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.WaterfallOffer;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkLogger {

    /**
     * Tag used by logLoad, while the other builders pass their own decoded tag to printLog.
     */
    public static final String TAG = BarcodeHelper.decode("");

    /**
     * Same record as logRequestWithList, with no list, so that field is written as an empty
     * string.
     */
    public static void logRequest(String event, AdInfo2 adInfo, String errorInfo, WaterfallOffer offer, int hb, int mpid) {
        logRequestWithList(event, adInfo, errorInfo, offer, hb, mpid, null);
    }

    /**
     * A null adInfo or offer throws inside the try and is absorbed by the catch, so nothing is
     * printed for that call.
     */
    public static void logRequestWithList(String event, AdInfo2 adInfo, String errorInfo, WaterfallOffer offer, int hb, int mpid, List<String> list) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject json = new JSONObject();
                json.put(BarcodeHelper.decode(""), errorInfo);
                json.put(BarcodeHelper.decode(""), event);
                json.put(BarcodeHelper.decode(""), adInfo.getRequestId());
                json.put(BarcodeHelper.decode(""), offer.getPlacementKey());
                json.put(BarcodeHelper.decode(""), offer.getFormat());
                json.put(BarcodeHelper.decode(""), adInfo.getNetworkFirmId());
                json.put(BarcodeHelper.decode(""), hb);
                json.put(BarcodeHelper.decode(""), offer.getWeight());
                json.put(BarcodeHelper.decode(""), mpid);
                json.put(BarcodeHelper.decode(""), offer.getSourceRuleId());
                json.put(BarcodeHelper.decode(""), offer.getRequestTime());
                json.put(BarcodeHelper.decode(""), offer.getCacheTime());
                // A null list is stored as "" rather than left out, so the key is present in every
                // request record.
                json.put(BarcodeHelper.decode(""), list == null ? "" : list);
                // Request records always go through the highlight branch of printLog, unlike
                // logLoad and logEvent, which decide per call.
                printLog(BarcodeHelper.decode(""), json.toString(), true);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The first field is the fixed marker Constants.MutableStrings.textCapB, which sets load
     * records apart from the textCapC event records built by logEvent.
     */
    public static void logLoad(String code, String errorInfo, String target, WaterfallOffer offer) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject json = new JSONObject();
                json.put(BarcodeHelper.decode(""), Constants.MutableStrings.textCapB);
                json.put(BarcodeHelper.decode(""), code);
                json.put(BarcodeHelper.decode(""), errorInfo);
                json.put(BarcodeHelper.decode(""), target);
                json.put(BarcodeHelper.decode(""), offer.getPlacementKey());
                json.put(BarcodeHelper.decode(""), offer.getFormat());
                json.put(BarcodeHelper.decode(""), offer.getAdSourceName());
                json.put(BarcodeHelper.decode(""), offer.getExtraToken());
                // TextUtils.equals is null-safe, so a null code just turns highlighting off. Only
                // a code equal to textM is highlighted.
                printLog(TAG, json.toString(), TextUtils.equals(Constants.MutableStrings.textM, code));
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Private, and no call to it appears in this class. It follows the logLoad pattern, but takes
     * a plain sourceId instead of reading offer fields.
     */
    private static void logEvent(String code, String errorInfo, String target, String sourceId) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject json = new JSONObject();
                json.put(BarcodeHelper.decode(""), Constants.MutableStrings.textCapC);
                json.put(BarcodeHelper.decode(""), code);
                json.put(BarcodeHelper.decode(""), errorInfo);
                json.put(BarcodeHelper.decode(""), target);
                json.put(BarcodeHelper.decode(""), sourceId);
                printLog(BarcodeHelper.decode(""), json.toString(), TextUtils.equals(Constants.MutableStrings.textM, code));
            } catch (Throwable e) {
            }
        }
    }

    public static void logDebug(String title, String content) {
        if (ATSDK.isNetworkLogDebug()) {
            // The title is appended to a decoded prefix, and that combined string becomes the tag
            // passed to printLog, always without highlighting.
            StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
            sb.append(title);
            printLog(sb.toString(), content, false);
        }
    }

    /**
     * The separator used for splitting comes from a system property read on each call, and split
     * treats it as a regular expression.
     */
    public static void printLog(String tag, String content, boolean highlight) {
        String property = System.getProperty(BarcodeHelper.decode(""));
        // JSON content is re-indented before it is split into lines
        try {
            // Content that starts like JSON but fails to parse stays as it was, because the
            // JSONException is swallowed below.
            if (content.startsWith(BarcodeHelper.decode(""))) {
                content = new JSONObject(content).toString(4);
            } else if (content.startsWith(BarcodeHelper.decode(""))) {
                content = new JSONArray(content).toString(4);
            }
        } catch (JSONException e) {
        }
        String text = BarcodeHelper.decode("");
        // For single-line content the loop runs once. For N lines, the text is extended N times in
        // order.
        for (String line : content.split(property)) {
            // Each pass joins the text built so far with a newline through the helper calls, then
            // appends the next line, so the lines keep their order.
            text = CallHelper.concat("", Base64Encoder.encode(FragmentTextBuilders.join(text, "\n")), line);
        }
        String message = StringHelper.concat("", Base64Encoder.encode(text));
        // Both branches check SdkCore's debug-ready state before using the message. The flag only
        // selects which branch runs, and the highlight branch returns early.
        if (highlight) {
            if (SdkCore.getInstance().isDebugReady()) {
                BarcodeHelper.decode("");
            }
            " \n".concat(String.valueOf(message));
            return;
        }
        if (SdkCore.getInstance().isDebugReady()) {
            BarcodeHelper.decode("");
        }
        " \n".concat(String.valueOf(message));
    }

    public static void logStatus(String id, String language, String mcc, String detail, String extra) {
        char index;
        if (ATSDK.isNetworkLogDebug()) {
            // The hashCode switch narrows the candidates, and equals then confirms the match. Any
            // mismatch, including a hash hit whose equals fails, leaves index at 65535.
            switch (language.hashCode()) {
                case 48:
                    if (language.equals(BarcodeHelper.decode(""))) {
                        index = 0;
                        break;
                    }
                    index = 65535;
                    break;
                case 49:
                    if (language.equals(BarcodeHelper.decode(""))) {
                        index = 1;
                        break;
                    }
                    index = 65535;
                    break;
                case 50:
                    if (language.equals(BarcodeHelper.decode(""))) {
                        index = 2;
                        break;
                    }
                    index = 65535;
                    break;
                case 51:
                    if (language.equals(BarcodeHelper.decode(""))) {
                        index = 3;
                        break;
                    }
                    index = 65535;
                    break;
                case 52:
                    if (language.equals(BarcodeHelper.decode(""))) {
                        index = 4;
                        break;
                    }
                    index = 65535;
                    break;
                default:
                    index = 65535;
                    break;
            }
            // Traced through the ternaries: index 0 gives textR, 1 gives textQ, 2 gives textO, 3
            // gives textP and 4 gives textS. Any other value, such as 65535, gives "".
            String statusText = index != 0 ? index != 1 ? index != 2 ? index != 3 ? index != 4 ? "" : Constants.MutableStrings.textS : Constants.MutableStrings.textP : Constants.MutableStrings.textO : Constants.MutableStrings.textQ : Constants.MutableStrings.textR;
            // The mcc argument lands in logDetail's info slot, and custom extras are never
            // attached to status records.
            logDetail(id, statusText, mcc, detail, extra, false);
        }
    }

    /**
     * The record always has five fields. withExtras adds a sixth field holding the custom map that
     * CacheManager keeps for this id.
     */
    public static void logDetail(String id, String language, String info, String state, String extra, boolean withExtras) {
        if (ATSDK.isNetworkLogDebug()) {
            try {
                JSONObject json = new JSONObject();
                json.put(BarcodeHelper.decode(""), id);
                json.put(BarcodeHelper.decode(""), language);
                json.put(BarcodeHelper.decode(""), info);
                json.put(BarcodeHelper.decode(""), state);
                json.put(BarcodeHelper.decode(""), extra);
                if (withExtras) {
                    String extras = "";
                    // An empty id skips the lookup, and an empty map leaves extras as "". In both
                    // cases the extras field is still written, holding an empty string.
                    if (!TextUtils.isEmpty(id)) {
                        Map<String, Object> extraMap = CacheManager.getInstance().getCustomMap(id);
                        if (extraMap.size() > 0) {
                            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                                // Entries are concatenated in the map's iteration order, each
                                // wrapped in decoded separators. A null value makes toString
                                // throw, and the catch then drops the whole record.
                                extras = extras + BarcodeHelper.decode("") + entry.getKey() + BarcodeHelper.decode("") + entry.getValue().toString() + BarcodeHelper.decode("");
                            }
                            // The outer wrapper is added only when at least one entry exists, so
                            // an empty map never produces a bare wrapper.
                            extras = new StringBuilder(BarcodeHelper.decode("")).append(extras).append(BarcodeHelper.decode("")).toString();
                        }
                    }
                    json.put(BarcodeHelper.decode(""), extras);
                }
                BarcodeHelper.decode("");
                if (SdkCore.getInstance().isDebugReady()) {
                    BarcodeHelper.decode("");
                }
                json.toString();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null adInfo is rejected up front instead of relying on the catch, so no empty placement
     * record is logged.
     */
    public static void logPlacement(AdInfo2 adInfo, String language, String errorInfo, String extra) {
        if (ATSDK.isNetworkLogDebug() && adInfo != null) {
            JSONObject json = new JSONObject();
            // The try sits inside the guard. A getter that throws stops filling fields, but
            // logDebug below still logs whatever was put before the failure.
            try {
                // A load order of 0 is left out of the record rather than written as 0.
                if (adInfo.getLoadOrder() != 0) {
                    json.put(BarcodeHelper.decode(""), adInfo.getLoadOrder());
                }
                json.put(BarcodeHelper.decode(""), adInfo.getUnitId());
                json.put(BarcodeHelper.decode(""), adInfo.getRequestId());
                json.put(BarcodeHelper.decode(""), adInfo.getCreativeId());
                json.put(BarcodeHelper.decode(""), language);
                json.put(BarcodeHelper.decode(""), adInfo.getNetworkCreativeId());
                json.put(BarcodeHelper.decode(""), errorInfo);
                json.put(BarcodeHelper.decode(""), adInfo.getRequestType());
                json.put(BarcodeHelper.decode(""), adInfo.getSdkRequestId());
                json.put(BarcodeHelper.decode(""), adInfo.getMediationId());
                json.put(BarcodeHelper.decode(""), adInfo.getNetworkId());
                json.put(BarcodeHelper.decode(""), adInfo.getNetworkPlacementId());
                json.put(BarcodeHelper.decode(""), adInfo.price);
                json.put(BarcodeHelper.decode(""), adInfo.getNetworkFirmId());
                json.put(BarcodeHelper.decode(""), adInfo.getSessionId());
                json.put(BarcodeHelper.decode(""), extra);
                json.put(BarcodeHelper.decode(""), adInfo.getIncludedCreatives());
                json.put(BarcodeHelper.decode(""), adInfo.getExcludedCreatives());
                json.put(BarcodeHelper.decode(""), adInfo.getIncludedBundles());
                json.put(BarcodeHelper.decode(""), adInfo.getExcludedBundles());
                json.put(BarcodeHelper.decode(""), adInfo.getSubChannel());
            } catch (Throwable e) {
            }
            // Placement records go through logDebug, so the decoded title becomes part of the tag
            // and they are never highlighted.
            logDebug(BarcodeHelper.decode(""), json.toString());
        }
    }

    /**
     * Shortcut for logDetail with withExtras false.
     */
    public static void logDetailNoExtras(String id, String language, String info, String state, String extra) {
        logDetail(id, language, info, state, extra, false);
    }
}
