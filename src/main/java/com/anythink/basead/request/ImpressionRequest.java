/*
 * Sends an impression request to a URL built from a template, with an empty body. getUrl replaces
 * placeholders in the template with values from the params map. getType sends system info as a
 * header when the ad's config requires an action for this format. After setEnabled(true), onRetry
 * hands the URL, the headers as JSON and the ad's expire time to EventReporter for codes
 * EventReporter counts as retryable.
 */
package com.anythink.basead.request;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.OfferActionHelper;
import com.anythink.core.api.AdError;
import com.anythink.core.common.EventReporter;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.request.HttpLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ImpressionRequest extends HttpLoader {
    private static String tag = "";
    /**
     * Overwritten by getUrl with the substituted text, so later calls work on an already filled
     * URL.
     */
    public String template;
    public AbstractOffer adInfo;
    /**
     * Off by default; onRetry records nothing until setEnabled(true).
     */
    public boolean enabled = false;
    public Map<String, Object> params;
    public int format;

    public ImpressionRequest(int format, String template, AbstractOffer adInfo, Map<String, Object> params) {
        this.format = format;
        this.template = template;
        this.adInfo = adInfo;
        this.params = params;
    }

    private void cancel() {
        String json;
        try {
            json = new JSONObject(this.getType()).toString();
        } catch (Throwable e) {
            json = new JSONObject().toString();
        }

        EventReporter.getInstance().record(super.url, json, this.adInfo.getExpireTime());
    }

    @Override
    public final String getUrl() {
        if (this.params != null && !TextUtils.isEmpty(this.template)) {
            try {
                for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                    String key = entry.getKey();
                    // replaceAll treats the built pattern as a regular expression and the value as
                    // a replacement string, where '$' and '\' are special. A value that is not a
                    // String throws ClassCastException: the loop stops, and replacements already
                    // made are kept.
                    this.template = this.template.replaceAll(StringDecoder.decode("") + key + StringDecoder.decode(""), (String) entry.getValue());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return this.template;
    }

    @Override
    public final byte[] getPriority() {
        return new byte[0];
    }

    @Override
    public final String getVersion() {
        return "";
    }

    @Override
    public final Map<String, String> getType() {
        // Returns null without an ad, or an empty map when no header applies.
        if (this.adInfo != null) {
            HashMap<String, String> headMap = new HashMap<>();
            AdConfig2 adConfig = this.adInfo.getNativeAd();
            if (adConfig != null && OfferActionHelper.isActionRequired(this.format, adConfig)) {
                String systemInfo = DeviceInfo.getSystemInfo();
                if (!TextUtils.isEmpty(systemInfo)) {
                    headMap.put(StringDecoder.decode(""), systemInfo);
                }
            }

            return headMap;
        } else {
            return null;
        }
    }

    @Override
    public final String buildHeaderJson() {
        return null;
    }

    @Override
    public final int buildCommonJson() {
        return 2;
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

    @Override
    public final void onRetry(int retry) {
        if (this.enabled) {
            StringDecoder.decode("");
            if (EventReporter.getInstance().isRetryCode(retry)) {
                String json;
                try {
                    // If the headers cannot be turned into JSON, an empty object is recorded
                    // instead.
                    json = new JSONObject(this.getType()).toString();
                } catch (Throwable e) {
                    json = new JSONObject().toString();
                }

                EventReporter.getInstance().record(super.url, json, this.adInfo.getExpireTime());
            }
        }
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
