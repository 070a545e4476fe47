/*
 * Sends an error report whose body is a gzip-compressed JSON object. The object is parsed from the
 * error-info string given to the constructor and then merged with the local params map. getUrl
 * must run before getPriority: it builds extras and stores the region endpoint in requestId.
 * getType builds the headers and adds system info when the offer's config requires an action. On
 * error, onError hands the headers, body and URL to FailedRequestRecorder and reports through
 * ReportHelper.
 */
package com.anythink.basead.request;

import MapKeyResolver.KeyHelper;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.OfferActionHelper;
import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigValues;
import com.anythink.core.common.FailedRequestRecorder;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.RequestError;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.request.HttpLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ErrorReportRequest extends HttpLoader {
    /**
     * Holds the region endpoint URL last returned by getUrl; onError passes it to ReportHelper.
     */
    public String requestId;
    /**
     * Stays null until getUrl runs with a non-empty error-info string.
     */
    public JSONObject extras;
    public int format;
    public AbstractOffer offer;
    public Map<String, Object> localParams;
    public String jsonParams;

    public ErrorReportRequest(int format, AbstractOffer offer, String errorInfo, Map<String, Object> params) {
        this.format = format;
        this.offer = offer;
        this.localParams = params;
        this.jsonParams = errorInfo;
    }

    /**
     * Called before getUrl, extras is still null and the resulting exception is only printed.
     * After getUrl, the next getUrl call rebuilds extras and drops what was added here.
     */
    public final void putExtra(String errorInfo) {
        try {
            if (TextUtils.isEmpty(errorInfo)) {
                return;
            }
            this.extras.put(StringDecoder.decode(""), errorInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getUrl() {
        try {
            // With empty error info, extras is not rebuilt and keeps its previous value, possibly
            // null.
            if (!TextUtils.isEmpty(this.jsonParams)) {
                this.extras = new JSONObject(this.jsonParams);
                // Local params are written over keys of the same name parsed from the error info.
                // If the map is null, the exception is printed and extras keeps only the parsed
                // fields.
                for (Map.Entry<String, Object> entry : this.localParams.entrySet()) {
                    String key = entry.getKey();
                    this.extras.put(key, entry.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.requestId = ConfigValues.getInstance().getRegionConfig();
        return this.requestId;
    }

    @Override
    public final byte[] getPriority() {
        // extras must be non-null by now, which only a getUrl call with non-empty error info
        // ensures.
        return gzip(this.extras.toString());
    }

    @Override
    public final Map<String, String> getType() {
        HashMap<String, String> headMap = new HashMap<>();
        headMap.put(KeyHelper.putAndGetKey("", headMap, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        BaseAdMaterial baseOffer = this.offer;
        if (baseOffer != null) {
            AdConfig2 adConfig = baseOffer.getNativeAd();
            // System info is added only when the offer has a native config and OfferActionHelper
            // says this format needs an action.
            if (adConfig != null && OfferActionHelper.isActionRequired(this.format, adConfig)) {
                String systemInfo = DeviceInfo.getSystemInfo();
                if (!TextUtils.isEmpty(systemInfo)) {
                    headMap.put(StringDecoder.decode(""), systemInfo);
                }
            }
        }

        return headMap;
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final int buildCommonJson() {
        return 1;
    }

    @Override
    public final Object parseResponse(Object o) {
        return null;
    }

    @Override
    public final boolean isAcceptedCode(int responseCode) {
        return false;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final void onFailure(AdError error) {

    }

    @Override
    public final void onError(AdError error) {
        JSONObject jsonObject = new JSONObject();
        Map<String, String> headerMap = this.getType();
        if (headerMap != null) {
            try {
                for (String key : headerMap.keySet()) {
                    jsonObject.put(key, headerMap.get(key));
                }
            } catch (Exception ignored) {
            }
        }

        String headerString = jsonObject.toString();
        // The body is captured before getUrl runs again on the next line, which rebuilds extras.
        // The recorded content is therefore what was sent, without putExtra additions lost by the
        // rebuild.
        String content = this.extras != null ? this.extras.toString() : "";
        String url = getUrl();
        String errorJson = RequestError.codeToJson(1000);
        FailedRequestRecorder.getInstance().record(1, url, headerString, content, errorJson);

        ReportHelper.reportWithPlatform(StringDecoder.decode(""), error.getPlatformCode(), error.getPlatformMSG(), this.requestId, "", StringDecoder.decode(""), "");

    }

    @Override
    public final String getSecret() {
        return null;
    }

    @Override
    public final String getApiVersion() {
        return null;
    }

    @Override
    public final Map<String, Object> getExtraArgs() {
        return null;
    }
}
