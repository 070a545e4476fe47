/*
 * Turns one ad-set JSON response into an OfferInfo2 tagged with the given unit ID. The offer list
 * is read from the DATA object or, when that is missing but the response carries the offer key
 * itself, from the top-level object. Only the first offer in the list is used. Each field is
 * copied with optString or optInt, so a missing key gives an empty string, zero or the stated
 * default rather than an error. Any exception, such as a missing offer array or an empty list,
 * makes the whole call return null, while failures in the two nested JSON blocks are swallowed and
 * only leave those fields unset.
 */
package com.anythink.core.common.loader;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.model.AdResponse;
import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.OfferInfo2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdResponseParser {

	/**
	 * formatVersion only selects the offer type: 67 gives type 2 and any other value gives type 1.
	 */
	public static OfferInfo2 parseOffer(String unitID, JSONObject adsets, int formatVersion) {
		try {
			JSONObject content = adsets.optJSONObject(Constants.Response.DATA);
			if (content == null) {
				// Without a DATA object the response must itself carry the offer key; otherwise
				// null is returned before any offer is built.
				if (!adsets.has(StringDecoder.decode(""))) {
					return null;
				}

				content = adsets;
			}
			
			JSONArray offerArray = content.optJSONArray(StringDecoder.decode(""));
			// optJSONObject(0) yields null for an empty array, and the first field read on it then
			// throws into the outer catch, which returns null.
			JSONObject offerInfo = offerArray.optJSONObject(0);

			OfferInfo2 affinityOffer = new OfferInfo2();

			affinityOffer.setUnitId(unitID);

			affinityOffer.setOfferId(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setOfferKey(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setTrackingData(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setImpressionUrl(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setClickUrl(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setClickMode(offerInfo.optInt(StringDecoder.decode("")));

			affinityOffer.setDeepLinkUrl(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setIconUrl(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setNetworkFirmId(offerInfo.optInt(StringDecoder.decode("")));
			
			affinityOffer.setImageUrl(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setDescription(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setPackageName(offerInfo.optString(StringDecoder.decode("")));
			
			// The valid time is read as an int and widened to long.
			affinityOffer.setValidTime((long) offerInfo.optInt(StringDecoder.decode("")));

			affinityOffer.setContent(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setVideoUrl(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setCoverUrl(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setFallbackFlag(offerInfo.optInt(StringDecoder.decode("")));
			
			affinityOffer.setStartTrackingUrls(offerInfo.optString(StringDecoder.decode("")));
			
			affinityOffer.setEndTrackingUrls(offerInfo.optString(StringDecoder.decode("")));

			// Numeric defaults differ by field: creative mode falls back to 1, the four display
			// modes below to 2, publisher rate and auto-play mode to -1, and every other number to
			// 0.
			affinityOffer.setCreativeMode(offerInfo.optInt(StringDecoder.decode(""), 1));

			affinityOffer.setImpressionTrackers(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setClickTrackers(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setRetryCount(offerInfo.optInt(StringDecoder.decode("")));

			affinityOffer.setInteractionInfo(offerInfo.optString(StringDecoder.decode("")));
			try {
				// This field holds JSON text that is parsed on its own, and only one value from it
				// is kept as custom info; empty or malformed text leaves custom info unset without
				// failing the offer.
				String extraData = offerInfo.optString(StringDecoder.decode(""));
				if (!TextUtils.isEmpty(extraData)) {
					JSONObject extraJson = new JSONObject(extraData);
					String value = extraJson.optString(StringDecoder.decode(""));
					affinityOffer.setCustomInfo(value);
				}
			} catch (Throwable ignored) {
			}

			affinityOffer.setPreviewVideoUrl(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setPreviewHtml(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setDisplayTimes(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setPageContent(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setStoreUrl(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setAdxInfo(offerInfo.optString(StringDecoder.decode("")));

			affinityOffer.setCloseButtonMode(offerInfo.optInt(StringDecoder.decode(""), 2));

			affinityOffer.setSkipMode(offerInfo.optInt(StringDecoder.decode(""), 2));

			affinityOffer.setPlayMode(offerInfo.optInt(StringDecoder.decode(""), 2));

			affinityOffer.setCountdownMode(offerInfo.optInt(StringDecoder.decode(""), 2));
			
			//offer type by ad format
			if(formatVersion == 67) {
				affinityOffer.setOfferType(2);
			} else {
				affinityOffer.setOfferType(1);
			}

			// ControlConfig and AdResponse are built from text fields of the offer outside any
			// inner try, so an exception from either propagates to the outer catch and the call
			// returns null.
			affinityOffer.setControlConfig(ControlConfig.parse(offerInfo.optString(StringDecoder.decode(""))));

			AdResponse response = AdResponse.fromJson(offerInfo.optString(StringDecoder.decode("")));
			affinityOffer.setAdResource(response);

			try {
				// App ID, app key and network placement ID all come from one nested JSON string;
				// if it is missing, optString returns an empty string, the JSONObject constructor
				// throws, and all three stay unset.
				JSONObject innerObject = new JSONObject(offerInfo.optString(StringDecoder.decode("")));
				affinityOffer.setAppId(innerObject.optString(StringDecoder.decode("")));
				affinityOffer.setAppKey(innerObject.optString(StringDecoder.decode("")));
				affinityOffer.setNetworkPlacementId(innerObject.optString(StringDecoder.decode("")));
			} catch (Throwable ignored) {
			}
			affinityOffer.setExtraData(offerInfo.optString(StringDecoder.decode(""), ""));
			affinityOffer.setAbTestId(offerInfo.optString(StringDecoder.decode(""), ""));
			affinityOffer.setPublisherRate(offerInfo.optInt(StringDecoder.decode(""), -1));
			affinityOffer.setAutoPlayMode(offerInfo.optInt(StringDecoder.decode(""), -1));
			affinityOffer.setShowUrl(offerInfo.optString(StringDecoder.decode("")));
			affinityOffer.setRewardMode(offerInfo.optInt(StringDecoder.decode("")));
			affinityOffer.setRenderTemplate(offerInfo.optString(StringDecoder.decode("")));
			affinityOffer.setPreviewUrl(offerInfo.optString(StringDecoder.decode("")));
			affinityOffer.setInstallUrl(offerInfo.optString(StringDecoder.decode("")));
			affinityOffer.setCompleteUrl(offerInfo.optString(StringDecoder.decode("")));
			return affinityOffer;
		} catch (Throwable e) {
			return null;
		}
	}

}
