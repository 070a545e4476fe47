/*
 * Turns a parsed ad-server JSON response into a load result for one zone. run() reads the
 * response's ad array and, if it is empty or absent, hands the response to the no-fill helper and
 * reports NO_FILL. Otherwise only the first entry goes to dispatchResponse, which picks one of
 * three follow-up tasks by the entry's type string and submits it with this object as its
 * listener. Those tasks report back through the listener methods here, which forward to the
 * caller's listener, so a null listener drops every outcome.
 */
package com.applovin.impl.sdk.task;

import MapKeyResolver.TextConcat;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseTask extends com.applovin.impl.sdk.e.a_2 implements com.applovin.impl.sdk.ad.i_2 {

    private final JSONObject response;
    private final com.applovin.impl.sdk.ad.d adZone;
    private final com.applovin.impl.sdk.ad.b_2 adRequest;
    private final AppLovinAdLoadListener loadListener;

    /**
     * Only response and adZone are checked; adTargeting and loadListener may be null, and
     * adTargeting is handed on unchanged to whichever task dispatchResponse creates.
     */
    public AdResponseTask(JSONObject response, com.applovin.impl.sdk.ad.d adZone, com.applovin.impl.sdk.ad.b_2 adTargeting,
                          AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.p_2 sdk){
        super(BarcodeHelper.decode(""), sdk);

        if (response == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else if (adZone == null) {
            throw new IllegalArgumentException(BarcodeHelper.decode(""));
        } else {
            this.response = response;
            this.adZone = adZone;
            this.adRequest = adTargeting;
            this.loadListener = loadListener;
        }
    }

    public void run() {
        // The empty default makes a missing key behave like an empty array, so both cases end in
        // the no-fill branch.
        JSONArray ads = JsonUtils.getJSONArray(this.response, BarcodeHelper.decode(""), new JSONArray());
        if (ads.length() > 0) {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode(""));
            }

            // Entries after index 0 are ignored; an element that is not an object becomes an empty
            // object, whose type lookup then falls back to the default given in dispatchResponse.
            JSONObject firstAd = JsonUtils.getJSONObject(ads, 0, new JSONObject());
            this.dispatchResponse(firstAd);
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.d(this.g_3, BarcodeHelper.decode(""));
            }

            // The no-fill helper sees the full response before the listener hears NO_FILL.
            Utils.maybeHandleNoFillResponseForPublisher(this.adZone.a(), this.adZone.b(), this.response, this.f);
            this.failedToReceiveAdV2(AppLovinError.NO_FILL);
        }
    }

    /**
     * Type matching ignores case; each recognized branch builds its task from both this single
     * entry and the whole response, passing this object as the task's listener so results come
     * back through adReceived and the failure methods.
     */
    private void dispatchResponse(JSONObject response) {
        String adType = JsonUtils.getString(response, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        if (BarcodeHelper.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode(""));
            }

            com.applovin.impl.sdk.e.s_2 loaderBridge =
                    new com.applovin.impl.sdk.e.s_2(response, this.response, this.adRequest, this, this.f);
            this.f.M().a(loaderBridge);

        } else if (BarcodeHelper.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode(""));
            }

            com.applovin.impl.sdk.e.r renderRef =
                    com.applovin.impl.sdk.e.r.a(response, this.response, this.adRequest, this, this.f);
            this.f.M().a(renderRef);

        } else if (BarcodeHelper.decode("").equalsIgnoreCase(adType)) {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.b(this.g_3, BarcodeHelper.decode(""));
            }

            WebViewAdTask webViewTask =
                    new WebViewAdTask(response, this.response, this.adRequest, this, this.f);
            this.f.M().a(webViewTask);

        } else {
            if (com.applovin.impl.sdk.y.a()) {
                this.h.e(this.g_3, BarcodeHelper.decode("") + adType);
            }

            // An unrecognized type fails at once with code -800 and a message built from the type,
            // without submitting any task.
            this.failedToReceiveAdV2(new AppLovinError(-800, TextConcat.concat("", new StringBuilder(), adType)));
        }
    }

    @Override
    public void adReceived(AppLovinAd appLovinAd) {
        if (this.loadListener != null) {
            this.loadListener.adReceived(appLovinAd);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // The bare code is wrapped with an empty message so both failure entry points share the
        // routing in failedToReceiveAdV2.
        this.failedToReceiveAdV2(new AppLovinError(errorCode, ""));
    }

    @Override
    public void failedToReceiveAdV2(AppLovinError err) {
        // Listeners that also implement i_2 get the full error object; plain listeners get only
        // its numeric code, so the -800 error above reaches them as failedToReceiveAd(-800)
        // without its message.
        if (this.loadListener == null) return;
        if (this.loadListener instanceof com.applovin.impl.sdk.ad.i_2) {
            ((com.applovin.impl.sdk.ad.i_2) this.loadListener).failedToReceiveAdV2(err);
        } else {
            this.loadListener.failedToReceiveAd(err.getCode());
        }
    }
}
