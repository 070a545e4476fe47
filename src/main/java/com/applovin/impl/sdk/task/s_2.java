/*
 * Builds an ad object from a JSON response and schedules a follow-up task for it. run creates the
 * ad from the stored JSON, extra JSON and targeting, reads two boolean flags from that JSON,
 * passes them to a new task along with the listener, and submits that task to f.M() on a queue
 * chosen by the ad's size and type.
 */
package com.applovin.impl.sdk.task;

import app.datamatrix.BarcodeHelper;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import org.json.JSONObject;

public class s_2 extends a_2 {

    private final JSONObject a;
    private final JSONObject b;
    private final com.applovin.impl.sdk.ad.b_2 d;
    private final AppLovinAdLoadListener c;

    public s_2(JSONObject json, JSONObject extraJson, com.applovin.impl.sdk.ad.b_2 targeting, AppLovinAdLoadListener listener,
            com.applovin.impl.sdk.p_2 sdk) {
        super(BarcodeHelper.decode(""), sdk);

        this.a = json;
        this.b = extraJson;
        this.d = targeting;
        this.c = listener;
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a())
            h.b(g_3, BarcodeHelper.decode(""));

        final com.applovin.impl.sdk.ad.a_2 ad = new com.applovin.impl.sdk.ad.a_2(a, b, d, f);
        // Absent keys give false for this flag and true for the next one.
        final boolean autoPreload = JsonUtils.getBoolean(a, BarcodeHelper.decode(""), Boolean.FALSE);
        final boolean cached = JsonUtils.getBoolean(a, BarcodeHelper.decode(""), Boolean.TRUE);

        final d task = new d(ad, f, c);
        task.b(cached);
        task.c(autoPreload);

        // Queue i is used when setting bw is off or when size and type match none of the three
        // pairs, e.g. NATIVE size with REGULAR type.
        o_2.a_2 queueType = o_2.a_2.i;
        if (f.a(com.applovin.impl.sdk.c.b_2.bw)) {
            // Pick a dedicated queue by ad size and type
            if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.REGULAR) {
                queueType = o_2.a_2.f;
            } else if (ad.getSize() == AppLovinAdSize.INTERSTITIAL && ad.getType() == AppLovinAdType.INCENTIVIZED) {
                queueType = o_2.a_2.g;
            } else if (ad.getSize() == AppLovinAdSize.NATIVE && ad.getType() == AppLovinAdType.NATIVE) {
                queueType = o_2.a_2.h;
            }
        }

        f.M().a(task, queueType);
    }
}
