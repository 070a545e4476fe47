/*
 * Captures device, network, screen and app values once at construction and serializes them to JSON
 * on demand. Most entries in toJson therefore reflect construction time, while a few are read
 * fresh at each call. Groups of fields are written only when an authority check for a decoded key
 * passes, so the JSON can lack the identifier and network fields entirely.
 */
package com.mbridge.msdk.splash.request2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;

import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.ac;
import com.mbridge.msdk.foundation.tools.e_2;
import com.mbridge.msdk.foundation.tools.t_2;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashDeviceInfo {
    public String androidId;
    public String appId;
    public String appKey;
    public String bundleId;
    public String carrier;
    public String density;
    public String gaid;
    public String networkType;
    public String networkTypeCode;
    public String orientation;
    public String platform;
    public String screenHeight;
    public String screenWidth;
    public String timezone;

    public SplashDeviceInfo(Context context) {
        this.bundleId = StringDecoder.decode("");
        this.platform = t_2.f();
        this.androidId = t_2.j();
        this.gaid = e_2.a();
        // networkTypeCode and networkType come from one reading, so they stay consistent with each
        // other.
        int netType = t_2.o(context);
        this.networkTypeCode = String.valueOf(netType);
        this.networkType = t_2.a(context, netType);
        this.carrier = t_2.n(context);
        this.appId = com.mbridge.msdk.foundation.controller.a_2.d().i();
        this.appKey = com.mbridge.msdk.foundation.controller.a_2.d().g();
        // Screen width, height and density are stored as strings through String.valueOf.
        this.screenWidth = String.valueOf(ac.i(context));
        this.screenHeight = String.valueOf(ac.h(context));
        this.density = String.valueOf(ac.e(context));
        // Configuration orientation 2 is landscape; every other value, including portrait and
        // undefined, takes the else branch.
        if (context.getResources().getConfiguration().orientation == 2) {
            this.orientation = StringDecoder.decode("");
        } else {
            this.orientation = StringDecoder.decode("");
        }
        this.timezone = t_2.o();
    }

    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            // Platform, identifier, network and carrier fields, plus two values computed at call
            // time, are written only if this check passes; otherwise their keys are absent rather
            // than null.
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.a_2.a().a(StringDecoder.decode(""))) {
                jSONObject.put(StringDecoder.decode(""), this.platform);
                jSONObject.put(StringDecoder.decode(""), this.androidId);
                jSONObject.put(StringDecoder.decode(""), this.networkTypeCode);
                jSONObject.put(StringDecoder.decode(""), this.networkType);
                jSONObject.put(StringDecoder.decode(""), this.carrier);
                jSONObject.put(StringDecoder.decode(""), t_2.c(com.mbridge.msdk.foundation.controller.a_2.d().f()));
                jSONObject.put(StringDecoder.decode(""), t_2.c());
            }
            jSONObject.put(StringDecoder.decode(""), this.bundleId);
            // gaid has its own separate check, independent of the first group.
            if (com.mbridge.msdk.foundation.controller.authoritycontroller.a_2.a().a(StringDecoder.decode(""))) {
                jSONObject.put(StringDecoder.decode(""), this.gaid);
            }
            jSONObject.put(StringDecoder.decode(""), this.appId);
            jSONObject.put(StringDecoder.decode(""), this.appKey);
            jSONObject.put(StringDecoder.decode(""), this.screenWidth);
            jSONObject.put(StringDecoder.decode(""), this.screenHeight);
            jSONObject.put(StringDecoder.decode(""), this.orientation);
            jSONObject.put(StringDecoder.decode(""), this.density);
            // A zero result leaves this key out entirely.
            if (t_2.t() != 0) {
                jSONObject.put(StringDecoder.decode(""), t_2.t());
            }
            jSONObject.put(StringDecoder.decode(""), this.timezone);
            // This extra entry is added only when the excluded-domain setting is on.
            if (DomainNameUtils.getInstance().isExcludeCNDomain()) {
                jSONObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }
}
