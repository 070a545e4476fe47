/*
 * Builds and fires the tracking requests for one ad action of an offer. dispatchTracking maps an
 * integer action code to a URL list of the offer's AdResponse. It runs each URL through
 * replaceMacros and sends one ImpressionRequest per URL. replaceMacros chains replaceSizeMacros,
 * replaceTimeMacros and replaceTextMacro, depending on which parts of the TrackingConfig are set.
 * dispatchTracking then picks the action's JSON string and sends an ErrorReportRequest when
 * isEmptyResult accepts it. sendTrackingUrls and sendResultUrl repeat those two halves as separate
 * steps for a caller that already holds the response and the params map.
 */
package com.anythink.basead.click;

import decoder.StringHexDecoder;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.basead.c.AdEventRecord;
import com.anythink.basead.c.TextMacro;
import com.anythink.basead.c.TrackingConfig;
import com.anythink.basead.c.TrackingState;
import com.anythink.basead.request.ErrorReportRequest;
import com.anythink.basead.request.ImpressionRequest;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.request.LoadListener;
import com.anythink.core.common.report2.NetworkStatus;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods; all per-call data arrives through the offer, its AdResponse and the
 * TrackingConfig.
 */
public final class TrackingUrlHelper {

    /**
     * Sends the tracking urls and the result report of the given action for the offer.
     */
    public static void dispatchTracking(int action, AbstractOffer offer, @NonNull TrackingConfig config) {
        // The AdResponse supplies every URL list and JSON string, so without it neither tracking
        // requests nor the result report are sent.
        AdResponse response = offer.getOfferSource();
        if (response == null) {
            return;
        }
        // One params map, built from the response's unit id, is shared by every request this call
        // creates.
        Map<String, Object> paramsMap = NetworkStatus.buildParams(response.getUnitId());
        // Failures while choosing URLs, expanding macros or creating requests are caught here, so
        // the result report further down still runs.
        try {
            String[] actionUrls = null;
            // Codes 1 to 35 each pick one URL list, except 22, which has no case. Code 22 and any
            // code outside these cases leave actionUrls null, so no tracking request goes out.
            switch (action) {
                case 1:
                    actionUrls = response.getImpressionUrls();
                    break;
                case 2:
                    actionUrls = response.getClickUrls();
                    break;
                case 3:
                    actionUrls = response.getReplayUrls();
                    break;
                case 4:
                    actionUrls = response.getAutoReplayUrls();
                    break;
                case 5:
                    actionUrls = response.getSkipUrls();
                    break;
                case 6:
                    actionUrls = response.getStartUrls();
                    break;
                case 7:
                    actionUrls = response.getFinishUrls();
                    break;
                case 8:
                    actionUrls = response.getErrorUrls();
                    break;
                case 9:
                    actionUrls = response.getDownloadUrls();
                    break;
                case 10:
                    actionUrls = response.getStopUrls();
                    break;
                case 11:
                    actionUrls = response.getResumeUrls();
                    break;
                case 12:
                    actionUrls = response.getPauseUrls();
                    break;
                case 13:
                    actionUrls = response.getLoadUrls();
                    break;
                case 14:
                    actionUrls = response.getInterruptUrls();
                    break;
                case 15:
                    actionUrls = response.getReadyUrls();
                    break;
                case 16:
                    actionUrls = response.getPlayUrls();
                    break;
                case 17:
                    actionUrls = response.getBidUrls();
                    break;
                case 18:
                    actionUrls = response.getRuleUrls();
                    break;
                case 19:
                    actionUrls = response.getFallbackUrls();
                    break;
                case 20:
                    actionUrls = response.getDeeplinkUrls();
                    break;
                case 21:
                    actionUrls = response.getSuccessUrls();
                    break;
                case 23:
                    actionUrls = response.getLossUrls();
                    break;
                case 24:
                    actionUrls = response.getNoticeUrls();
                    break;
                case 25:
                    actionUrls = response.getFailUrls();
                    break;
                case 26:
                    actionUrls = response.getCookieUrls();
                    break;
                case 27:
                    actionUrls = response.getSdkUrls();
                    break;
                case 28:
                    actionUrls = response.getAdUrls();
                    break;
                case 29:
                    actionUrls = response.getVideoUrls();
                    break;
                case 30:
                    actionUrls = response.getMediaUrls();
                    break;
                case 31:
                    actionUrls = response.getReportUrls();
                    break;
                // Code 32 takes its URLs from the response's sub-URL map, keyed by the record's
                // subUrlKey. With no record or no map it sends nothing.
                case 32: {
                    AdEventRecord record = config.record;
                    Map<Integer, String[]> subUrlMap = response.getSubUrlMap();
                    if (record != null && subUrlMap != null) {
                        actionUrls = subUrlMap.get(record.subUrlKey);
                    }
                    break;
                }
                case 33:
                    actionUrls = response.getC2sBidUrls();
                    break;
                case 34:
                    actionUrls = response.getC2sLossUrls();
                    break;
                case 35:
                    actionUrls = response.getTrackUrls();
                    break;
            }
            // A null list skips sending; an empty array simply runs the loop zero times.
            if (actionUrls != null) {

                // The flag is true only for codes 8 and 9, and then only when the offer's settings
                // report enabled. Every other code sends with it false.
                boolean enable = (action == 8 || action == 9) && offer.getSettings().isEnabled();

                // The time is read once, so every URL of this action gets the same seconds and
                // milliseconds in its macros.
                long timeMillis = System.currentTimeMillis();

                for (String url : actionUrls) {
                    // A null or empty entry comes back as an empty string and is still handed to a
                    // request.
                    String actionUrl = replaceMacros(url, config, timeMillis);

                    ImpressionRequest trackingRequest = new ImpressionRequest(action, actionUrl, offer, paramsMap);
                    trackingRequest.setEnabled(enable);
                    // Runs with no listener, so this method never learns whether a request
                    // succeeded.
                    trackingRequest.execute(0, (LoadListener) null);
                }

            }
        } catch (Throwable e) {
            // The error is only printed; the method goes on to the result report.
            e.printStackTrace();
        }

        // Starts empty, so a code with no case below (22, 32 or any unknown code) is rejected by
        // isEmptyResult and no report is sent.
        String resultUrl = "";
        // Mirrors the URL switch, except that code 32 has no JSON source here.
        switch (action) {
            case 1:
                resultUrl = response.getImpressionJson();
                break;
            case 2:
                resultUrl = response.getClickJson();
                break;
            case 3:
                resultUrl = response.getReplayJson();
                break;
            case 4:
                resultUrl = response.getAutoReplayJson();
                break;
            case 5:
                resultUrl = response.getSkipJson();
                break;
            case 6:
                resultUrl = response.getStartJson();
                break;
            case 7:
                resultUrl = response.getFinishJson();
                break;
            case 8:
                resultUrl = response.getErrorJson();
                break;
            case 9:
                resultUrl = response.getDownloadJson();
                break;
            case 10:
                resultUrl = response.getStopJson();
                break;
            case 11:
                resultUrl = response.getResumeJson();
                break;
            case 12:
                resultUrl = response.getPauseJson();
                break;
            case 13:
                resultUrl = response.getLoadJson();
                break;
            case 14:
                resultUrl = response.getInterruptJson();
                break;
            case 15:
                resultUrl = response.getReadyJson();
                break;
            case 16:
                resultUrl = response.getPlayJson();
                break;
            case 17:
                resultUrl = response.getBidJson();
                break;
            case 18:
                resultUrl = response.getRuleJson();
                break;
            case 19:
                resultUrl = response.getFallbackJson();
                break;
            case 20:
                resultUrl = response.getDeeplinkJson();
                break;
            case 21:
                resultUrl = response.getSuccessJson();
                break;
            case 23:
                resultUrl = response.getLossJson();
                break;
            case 24:
                resultUrl = response.getNoticeJson();
                break;
            case 25:
                resultUrl = response.getFailJson();
                break;
            case 26:
                resultUrl = response.getCookieJson();
                break;
            case 27:
                resultUrl = response.getSdkJson();
                break;
            case 28:
                resultUrl = response.getAdJson();
                break;
            case 29:
                resultUrl = response.getVideoJson();
                break;
            case 30:
                resultUrl = response.getMediaJson();
                break;
            case 31:
                resultUrl = response.getReportJson();
                break;
            case 33:
                resultUrl = response.getC2sBidJson();
                break;
            case 34:
                resultUrl = response.getC2sLossJson();
                break;
            case 35:
                resultUrl = response.getTrackJson();
                break;
        }

        // The report goes out only when the string parses as a JSON object with at least one key,
        // for example "{\"k\":1}" but not "{}".
        if (!isEmptyResult(resultUrl)) {
            ErrorReportRequest errorReportRequest = new ErrorReportRequest(action, offer, resultUrl, paramsMap);
            // The config's extra is attached as given before the request runs.
            errorReportRequest.putExtra(config.extra);
            errorReportRequest.execute(0, (LoadListener) null);
        }

    }

    /**
     * Sends the tracking urls of the given action.
     */
    private static void sendTrackingUrls(int action, AbstractOffer offer, AdResponse response, Map<String, Object> paramsMap, @NonNull TrackingConfig config) {
        // Same selection and sending as the first half of dispatchTracking, but the caller
        // supplies the response. A null response throws inside this try and is only printed.
        try {
            String[] actionUrls = null;
            // The same code-to-list mapping as dispatchTracking; any case added there has to be
            // added here too, or the two paths send different URLs.
            switch (action) {
                case 1:
                    actionUrls = response.getImpressionUrls();
                    break;
                case 2:
                    actionUrls = response.getClickUrls();
                    break;
                case 3:
                    actionUrls = response.getReplayUrls();
                    break;
                case 4:
                    actionUrls = response.getAutoReplayUrls();
                    break;
                case 5:
                    actionUrls = response.getSkipUrls();
                    break;
                case 6:
                    actionUrls = response.getStartUrls();
                    break;
                case 7:
                    actionUrls = response.getFinishUrls();
                    break;
                case 8:
                    actionUrls = response.getErrorUrls();
                    break;
                case 9:
                    actionUrls = response.getDownloadUrls();
                    break;
                case 10:
                    actionUrls = response.getStopUrls();
                    break;
                case 11:
                    actionUrls = response.getResumeUrls();
                    break;
                case 12:
                    actionUrls = response.getPauseUrls();
                    break;
                case 13:
                    actionUrls = response.getLoadUrls();
                    break;
                case 14:
                    actionUrls = response.getInterruptUrls();
                    break;
                case 15:
                    actionUrls = response.getReadyUrls();
                    break;
                case 16:
                    actionUrls = response.getPlayUrls();
                    break;
                case 17:
                    actionUrls = response.getBidUrls();
                    break;
                case 18:
                    actionUrls = response.getRuleUrls();
                    break;
                case 19:
                    actionUrls = response.getFallbackUrls();
                    break;
                case 20:
                    actionUrls = response.getDeeplinkUrls();
                    break;
                case 21:
                    actionUrls = response.getSuccessUrls();
                    break;
                case 23:
                    actionUrls = response.getLossUrls();
                    break;
                case 24:
                    actionUrls = response.getNoticeUrls();
                    break;
                case 25:
                    actionUrls = response.getFailUrls();
                    break;
                case 26:
                    actionUrls = response.getCookieUrls();
                    break;
                case 27:
                    actionUrls = response.getSdkUrls();
                    break;
                case 28:
                    actionUrls = response.getAdUrls();
                    break;
                case 29:
                    actionUrls = response.getVideoUrls();
                    break;
                case 30:
                    actionUrls = response.getMediaUrls();
                    break;
                case 31:
                    actionUrls = response.getReportUrls();
                    break;
                // Without a record or a sub-URL map, code 32 sends nothing.
                case 32: {
                    AdEventRecord record = config.record;
                    Map<Integer, String[]> subUrlMap = response.getSubUrlMap();
                    if (record != null && subUrlMap != null) {
                        actionUrls = subUrlMap.get(record.subUrlKey);
                    }
                    break;
                }
                case 33:
                    actionUrls = response.getC2sBidUrls();
                    break;
                case 34:
                    actionUrls = response.getC2sLossUrls();
                    break;
                case 35:
                    actionUrls = response.getTrackUrls();
                    break;
            }
            if (actionUrls != null) {

                // Only codes 8 and 9 can have the flag set, and only when the offer's settings are
                // enabled.
                boolean enable = (action == 8 || action == 9) && offer.getSettings().isEnabled();

                // One timestamp for all URLs of this call keeps their time macros equal.
                long timeMillis = System.currentTimeMillis();

                for (String url : actionUrls) {
                    String actionUrl = replaceMacros(url, config, timeMillis);

                    ImpressionRequest trackingRequest = new ImpressionRequest(action, actionUrl, offer, paramsMap);
                    trackingRequest.setEnabled(enable);
                    trackingRequest.execute(0, (LoadListener) null);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the result report of the given action when its data is a non-empty json object.
     */
    private static void sendResultUrl(int action, @NonNull TrackingConfig config, AbstractOffer offer, AdResponse response, Map<String, Object> paramsMap) {
        // Unlike dispatchTracking, nothing here guards against a null response or catches errors.
        // A code with a case needs a non-null response, while an unknown code never touches it.
        String resultUrl = "";
        // Code 32 and code 22 have no JSON source, so for them the empty initial value stays and
        // nothing is sent.
        switch (action) {
            case 1:
                resultUrl = response.getImpressionJson();
                break;
            case 2:
                resultUrl = response.getClickJson();
                break;
            case 3:
                resultUrl = response.getReplayJson();
                break;
            case 4:
                resultUrl = response.getAutoReplayJson();
                break;
            case 5:
                resultUrl = response.getSkipJson();
                break;
            case 6:
                resultUrl = response.getStartJson();
                break;
            case 7:
                resultUrl = response.getFinishJson();
                break;
            case 8:
                resultUrl = response.getErrorJson();
                break;
            case 9:
                resultUrl = response.getDownloadJson();
                break;
            case 10:
                resultUrl = response.getStopJson();
                break;
            case 11:
                resultUrl = response.getResumeJson();
                break;
            case 12:
                resultUrl = response.getPauseJson();
                break;
            case 13:
                resultUrl = response.getLoadJson();
                break;
            case 14:
                resultUrl = response.getInterruptJson();
                break;
            case 15:
                resultUrl = response.getReadyJson();
                break;
            case 16:
                resultUrl = response.getPlayJson();
                break;
            case 17:
                resultUrl = response.getBidJson();
                break;
            case 18:
                resultUrl = response.getRuleJson();
                break;
            case 19:
                resultUrl = response.getFallbackJson();
                break;
            case 20:
                resultUrl = response.getDeeplinkJson();
                break;
            case 21:
                resultUrl = response.getSuccessJson();
                break;
            case 23:
                resultUrl = response.getLossJson();
                break;
            case 24:
                resultUrl = response.getNoticeJson();
                break;
            case 25:
                resultUrl = response.getFailJson();
                break;
            case 26:
                resultUrl = response.getCookieJson();
                break;
            case 27:
                resultUrl = response.getSdkJson();
                break;
            case 28:
                resultUrl = response.getAdJson();
                break;
            case 29:
                resultUrl = response.getVideoJson();
                break;
            case 30:
                resultUrl = response.getMediaJson();
                break;
            case 31:
                resultUrl = response.getReportJson();
                break;
            case 33:
                resultUrl = response.getC2sBidJson();
                break;
            case 34:
                resultUrl = response.getC2sLossJson();
                break;
            case 35:
                resultUrl = response.getTrackJson();
                break;
        }

        // Null, empty, unparseable or key-less JSON ends the method with no request.
        if (isEmptyResult(resultUrl)) {
            return;
        }

        ErrorReportRequest errorReportRequest = new ErrorReportRequest(action, offer, resultUrl, paramsMap);
        errorReportRequest.putExtra(config.extra);
        errorReportRequest.execute(0, (LoadListener) null);
    }

    /**
     * Replaces the macros in the url with the values of the config and the given time.
     */
    public static String replaceMacros(String url, TrackingConfig config, long currentTimeMillis) {
        // An empty or null URL returns "" before config is read, so config only has to be non-null
        // for a non-empty URL.
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // Optional parts run in a fixed order: state, then record, then text macro. Each later
        // pass scans the text the earlier passes produced, so moving a step changes which tokens
        // it can still match.
        if (config.state != null) {
            url = replaceSizeMacros(url, config);
        }

        if (config.record != null) {
            url = replaceTimeMacros(url, config.record);
        }

        if (config.textMacro != null) {
            url = replaceTextMacro(url, config.textMacro);
        }

        // Integer division truncates, for example 12_345_678 ms becomes 12_345 s.
        long currentSeconds = currentTimeMillis / 1000;

        // String.replaceAll treats each decoded token as a regular expression. A zero index or
        // total puts a decoded default token in place of "0", while index 3 puts "3".
        url = url
                .replaceAll(StringHexDecoder.decode(""), config.index == 0 ? StringHexDecoder.decode("") : config.index + "")
                .replaceAll(StringHexDecoder.decode(""), config.total == 0 ? StringHexDecoder.decode("") : config.total + "");
        // Width and height go through StringHelper.replaceWithIndex with a fresh StringBuilder
        // each time, and its result replaces url.
        url = StringHelper.replaceWithIndex(new StringBuilder(), config.width, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), config.height, url, StringHexDecoder.decode(""));
        // Seconds and milliseconds are each substituted for two tokens. The last three passes swap
        // one token for a decoded token and remove two others.
        url = url
                .replaceAll(StringHexDecoder.decode(""), currentSeconds + "")
                .replaceAll(StringHexDecoder.decode(""), currentTimeMillis + "")
                .replaceAll(StringHexDecoder.decode(""), currentSeconds + "")
                .replaceAll(StringHexDecoder.decode(""), currentTimeMillis + "")
                .replaceAll(StringHexDecoder.decode(""), StringHexDecoder.decode(""))
                .replaceAll(StringHexDecoder.decode(""), "")
                .replaceAll(StringHexDecoder.decode(""), "");

        return url;
    }

    /**
     * Replaces the macros of the event record.
     */
    private static String replaceTimeMacros(String url, @NonNull AdEventRecord record) {

        // The record's timestamp is written as its plain decimal value.
        url = url.replaceAll(StringHexDecoder.decode(""), record.timestamp + "");
        // Each numeric field of the record is fed through replaceWithIndex against its own decoded
        // token, one pass per field.
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.networkType, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.adType, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.errorCode, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.retryCount, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.duration, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.position, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.loadCount, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.totalCount, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.height, url, StringHexDecoder.decode(""));
        // Start and end times are substituted both as truncated seconds and as raw values, for
        // example startTime 5_500 gives "5" and "5500".
        url = url
                .replaceAll(StringHexDecoder.decode(""), (record.startTime / 1000) + "")
                .replaceAll(StringHexDecoder.decode(""), record.startTime + "")
                .replaceAll(StringHexDecoder.decode(""), (record.endTime / 1000) + "")
                .replaceAll(StringHexDecoder.decode(""), record.endTime + "")
                .replaceAll(StringHexDecoder.decode(""), (record.height / 1000) + "");
        url = StringHelper.replaceWithIndex(new StringBuilder(), record.height, url, StringHexDecoder.decode(""));
        return url;
    }

    /**
     * Replaces the text macro, with an empty string when the value is missing.
     */
    private static String replaceTextMacro(String url, @NonNull TextMacro textMacro) {
        // A null value removes the token instead of writing "null" into the URL.
        String tpValue = "";
        if (textMacro.value != null) {
            tpValue = textMacro.value;
        }
        url = url.replaceAll(StringHexDecoder.decode(""), tpValue);
        return url;
    }

    /**
     * Replaces the macros of the tracking state, including the url-encoded json of its values
     * and of their ratios to the width and height.
     */
    private static String replaceSizeMacros(String url, @NonNull TrackingConfig config) {
        // The ratio denominators come from the config's width and height, not from the state.
        TrackingState state = config.state;
        int width = config.width;
        int height = config.height;

        // Four state counters go into one JSON object. The catch is empty, so a failed put just
        // leaves that key out.
        JSONObject countJsonObject = new JSONObject();
        try {
            countJsonObject.put(StringHexDecoder.decode(""), state.errors);
            countJsonObject.put(StringHexDecoder.decode(""), state.loads);
            countJsonObject.put(StringHexDecoder.decode(""), state.requests);
            countJsonObject.put(StringHexDecoder.decode(""), state.fills);
        } catch (JSONException e) {
        }


        JSONObject rateJsonObject = new JSONObject();
        try {
            // Each ratio is scaled by 1000 and truncated, for example errors 3 and width 300 give
            // 3 / 300f = 0.01, then 10. With a zero denominator the float division gives Infinity
            // (cast to Integer.MAX_VALUE) or, for a zero count, NaN (cast to 0).
            rateJsonObject.put(StringHexDecoder.decode(""), (int) (1000 * (state.errors / ((float) width))));
            rateJsonObject.put(StringHexDecoder.decode(""), (int) (1000 * (state.errors / ((float) height))));
            rateJsonObject.put(StringHexDecoder.decode(""), (int) (1000 * (state.requests / ((float) width))));
            rateJsonObject.put(StringHexDecoder.decode(""), (int) (1000 * (state.fills / ((float) height))));
        } catch (JSONException e) {
        }

        // The variable starts at a decoded fallback token, which stays in place when encoding
        // throws, for instance on an unsupported charset name.
        String encodeCount = StringHexDecoder.decode("");
        try {
            encodeCount = URLEncoder.encode(countJsonObject.toString(), StringHexDecoder.decode(""));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        String encodeRate = StringHexDecoder.decode("");
        try {
            encodeRate = URLEncoder.encode(rateJsonObject.toString(), StringHexDecoder.decode(""));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Visible state is written as 1, hidden as 2.
        int visibleInt = state.visible ? 1 : 2;
        // Each counter is substituted through replaceWithIndex, one pass per field, in a fixed
        // order.
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.impressions, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.clicks, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.closes, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.skips, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.errors, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.loads, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.requests, url, StringHexDecoder.decode(""));
        url = StringHelper.replaceWithIndex(new StringBuilder(), state.fills, url, StringHexDecoder.decode(""));
        // URLEncoder percent-encodes '$' and '\', so the encoded JSON can be used as a replaceAll
        // replacement without those characters being read as group references or escapes.
        url = url
                .replaceAll(StringHexDecoder.decode(""), encodeCount)
                .replaceAll(StringHexDecoder.decode(""), encodeRate)
                .replaceAll(StringHexDecoder.decode(""), visibleInt + "");
        // Only when visible, one more token is removed outright.
        if (state.visible) {
            url = url.replaceAll(StringHexDecoder.decode(""), "");
        }

        // A state of -1 removes the token; any other value is written as its number.
        if (state.state == -1) {
            url = url.replaceAll(StringHexDecoder.decode(""), "");
        } else {
            url = url.replaceAll(StringHexDecoder.decode(""), state.state + "");
        }

        // The same token becomes one of two decoded values, chosen by visibility.
        url = url.replaceAll(StringHexDecoder.decode(""), state.visible ? StringHexDecoder.decode("") : StringHexDecoder.decode(""));

        return url;
    }

    /**
     * Whether the string is empty or not a non-empty json object.
     */
    private static boolean isEmptyResult(String jsonString) {
        // Returns true for null or empty text, for text that is not a JSON object (for example
        // "[1]" makes the constructor throw), and for "{}". It returns false only for an object
        // with at least one key.
        if (TextUtils.isEmpty(jsonString)) {
            return true;
        }
        try {
            JSONObject result = new JSONObject(jsonString);
            if (result.length() > 0) {
                return false;
            }
        } catch (Throwable e) {
        }
        return true;
    }


}
