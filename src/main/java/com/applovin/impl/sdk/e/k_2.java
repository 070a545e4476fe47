/*
 * Base ad-fetch task: it turns a server response into a p_2 follow-up task and reports failures to
 * the listener.
 */
package com.applovin.impl.sdk.e;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONObject;

/**
 * This task fetches an ad response from the server and hands it to a follow-up task
 * together with the listener; failures are reported to the listener.
 */
public class k_2 extends h_2 {

    private final AppLovinAdLoadListener b;

    public k_2(com.applovin.impl.sdk.ad.d zone, AppLovinAdLoadListener adLoadListener, com.applovin.impl.sdk.p_2 sdk) {
        this(zone, adLoadListener, StringDecoder.decode(""), sdk);
    }

    public k_2(com.applovin.impl.sdk.ad.d zone, AppLovinAdLoadListener adLoadListener, String taskName, com.applovin.impl.sdk.p_2 sdk) {
        super(zone, taskName, sdk);
        this.b = adLoadListener;
    }

    @Override
    public a_2 a(JSONObject response) {
        // Passes on the response, zone field a, h() and the listener; subclasses such as j_2
        // change what is handed over by overriding h().
        return new p_2(response, this.a, h(), this.b, this.f);
    }

    @Override
    public void a(int errorCode, String errorMessage) {
        // The superclass handler runs before the listener is told. A com.applovin.impl.sdk.ad.i_2
        // listener receives an AppLovinError carrying both the code and the message; any other
        // listener receives only the code.
        super.a(errorCode, errorMessage);

        if (this.b instanceof com.applovin.impl.sdk.ad.i_2) {
            AppLovinError error = new AppLovinError(errorCode, errorMessage);
            ((com.applovin.impl.sdk.ad.i_2) this.b).failedToReceiveAdV2(error);
        } else this.b.failedToReceiveAd(errorCode);
    }

    @Override
    public String b() {
        return com.applovin.impl.sdk.utils.i_2.h(this.f);
    }

    @Override
    public String c() {
        return com.applovin.impl.sdk.utils.i_2.i(this.f);
    }
}
