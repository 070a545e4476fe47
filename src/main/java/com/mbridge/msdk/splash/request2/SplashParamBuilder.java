/*
 * Collects splash request settings through chained setters and renders them into one string with
 * buildParams. Each optional value is appended as a decoded prefix plus the value, and only when
 * it is set, so unset strings, zero numbers and a false mute flag leave nothing behind. One
 * network-type value is always appended, read at build time rather than through a setter. Extra
 * data, if present, comes last and is appended as is.
 */
package com.mbridge.msdk.splash.request2;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.t_2;

public final class SplashParamBuilder {
    private String adUnitId;
    private String extraData;
    private boolean muted;
    private int position;
    private String placementId;
    private String requestId;
    private String sessionId;
    private int timeout;
    private String token;
    private String userId;

    public final SplashParamBuilder setAdUnitId(String str) {
        this.adUnitId = str;
        return this;
    }

    public final SplashParamBuilder setPlacementId(String str) {
        this.placementId = str;
        return this;
    }

    public final SplashParamBuilder setRequestId(String str) {
        this.requestId = str;
        return this;
    }

    public final SplashParamBuilder setSessionId(String str) {
        this.sessionId = str;
        return this;
    }

    public final SplashParamBuilder setUserId(String str) {
        this.userId = str;
        return this;
    }

    public final SplashParamBuilder setToken(String str) {
        this.token = str;
        return this;
    }

    public final SplashParamBuilder setTimeout(int i) {
        this.timeout = i;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot be chained and has to be called as
     * its own statement.
     */
    public final void setPosition(int i) {
        this.position = i;
    }

    public final SplashParamBuilder setMuted(boolean z) {
        this.muted = z;
        return this;
    }

    public final SplashParamBuilder setExtraData(String str) {
        this.extraData = str;
        return this;
    }

    public final String buildParams() {
        StringBuilder stringBuilder = new StringBuilder();
        // TextUtils.isEmpty treats null and an empty string alike, so either one omits the entry.
        if (!TextUtils.isEmpty(this.adUnitId)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.adUnitId, "");
        }
        if (!TextUtils.isEmpty(this.placementId)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.placementId, "");
        }
        if (!TextUtils.isEmpty(this.requestId)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.requestId, "");
        }
        if (!TextUtils.isEmpty(this.sessionId)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.sessionId, "");
        }
        if (!TextUtils.isEmpty(this.userId)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.userId, "");
        }
        if (!TextUtils.isEmpty(this.token)) {
            stringBuilder.append(StringDecoder.decode(""));
            TextBuilders.appendPair(stringBuilder, this.token, "");
        }
        // Zero means no entry, so a timeout of 0 cannot be sent explicitly, while negative values
        // are still appended.
        if (this.timeout != 0) {
            stringBuilder.append(StringDecoder.decode(""));
            SXt7_2.G1F(stringBuilder, this.timeout, "");
        }
        // The muted flag appends two fixed decoded pieces and no variable value.
        if (this.muted) {
            stringBuilder.append(StringDecoder.decode(""));
            stringBuilder.append(StringDecoder.decode(""));
        }
        if (this.position != 0) {
            stringBuilder.append(StringDecoder.decode(""));
            SXt7_2.G1F(stringBuilder, this.position, "");
        }
        // Appended unconditionally, using the network type of the controller's context as read at
        // build time.
        stringBuilder.append(StringDecoder.decode(""));
        SXt7_2.G1F(stringBuilder, t_2.o(com.mbridge.msdk.foundation.controller.a_2.d().f()), "");
        if (!TextUtils.isEmpty(this.extraData)) {
            stringBuilder.append(StringDecoder.decode(""));
            // extraData is appended raw, without the trailing helper call the other values go
            // through.
            stringBuilder.append(this.extraData);
        }
        return stringBuilder.toString();
    }

    /**
     * The constructor is private, so instances come only from here, with every field starting at
     * null, 0 or false.
     */
    public static SplashParamBuilder create() {
        return new SplashParamBuilder();
    }

    private SplashParamBuilder() {
    }
}
