/*
 * Turns a stored or freshly received ad response into an ExpressAd by reading the first offer in
 * the data object's offer array and copying its fields one by one. AdPreloadManager uses it for
 * both cached JSON and network responses. A missing data object, or any throwable raised on the
 * way, yields null instead of an exception.
 */
package com.anythink.basead.preload2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.ExpressAd;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdResponseParser {


    /**
     * Key under which parseAd reads the request time from the top level of the response, not from
     * the offer object.
     */
    public static final String timestampKey = StringDecoder.decode("");

    /**
     * Only the offer at index 0 is used, and the format comes from params rather than the
     * response. Missing fields take the JSON library's defaults, an empty string for optString and
     * 0 for optInt and optLong, except mode, which defaults to 1. A missing or empty offer array
     * makes the first dereference of it or of its element throw, and the catch turns that into
     * null.
     */
    public static final ExpressAd parseAd(AdLoadParams params, JSONObject jsonObject) {
        ExpressAd adInfo = null;
        try {
            final JSONObject campaignObj = jsonObject.optJSONObject(Constants.DefaultValues.DATA_KEY);
            if (campaignObj == null) {
                return null;
            }

            final JSONArray offersArray = campaignObj.optJSONArray(StringDecoder.decode(""));
            final JSONObject offerObj =  offersArray.optJSONObject(0);

            adInfo = new ExpressAd();

            adInfo.setFormat(params.format);
            adInfo.setTitle(offerObj.optString(StringDecoder.decode("")));
            adInfo.setSubtitle(offerObj.optString(StringDecoder.decode("")));
            adInfo.setIconUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setImageUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setLandingUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setOfferType(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setPackageName(offerObj.optString(StringDecoder.decode("")));
            adInfo.setDeeplinkUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setDownloadType(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setVideoUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setVideoEndUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setDescription(offerObj.optString(StringDecoder.decode("")));
            adInfo.setExpireDuration(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setCtaText(offerObj.optString(StringDecoder.decode("")));
            adInfo.setBrandName(offerObj.optString(StringDecoder.decode("")));
            adInfo.setAppName(offerObj.optString(StringDecoder.decode("")));
            adInfo.setRewardType(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setAdTag(offerObj.optString(StringDecoder.decode("")));
            adInfo.setSourceName(offerObj.optString(StringDecoder.decode("")));
            adInfo.setOfferStatus(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setTimeout(offerObj.optLong(StringDecoder.decode("")));
            adInfo.setApiUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setMode(offerObj.optInt(StringDecoder.decode(""), 1));
            adInfo.setTrackUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setSessionId(offerObj.optString(StringDecoder.decode("")));
            adInfo.setRequestTime(jsonObject.optLong(timestampKey));
            adInfo.setRetryCount(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setFallbackUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setCampaignId(offerObj.optString(StringDecoder.decode("")));
            adInfo.setCreativeId(offerObj.optString(StringDecoder.decode("")));
            adInfo.setCacheUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setPreviewUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setEndCardUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setLandingPage(offerObj.optString(StringDecoder.decode("")));
            // The control config and the nested ad response arrive as JSON strings inside the
            // offer and are parsed by their own types.
            adInfo.setControlConfig(ControlConfig.parse(offerObj.optString(StringDecoder.decode(""))));
            adInfo.setAdResponse(AdResponse.fromJson(offerObj.optString(StringDecoder.decode(""))));
            adInfo.setOrder(offerObj.optInt(StringDecoder.decode("")));
            adInfo.setReportUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setDownloadUrl(offerObj.optString(StringDecoder.decode("")));
            adInfo.setAdSource(offerObj.optString(StringDecoder.decode("")));
            adInfo.setDeveloperName(offerObj.optString(StringDecoder.decode("")));
        } catch (Throwable e) {
            return null;
        }
        return adInfo;
    }

}
