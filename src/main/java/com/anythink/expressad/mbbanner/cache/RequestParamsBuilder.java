package com.anythink.expressad.mbbanner.cache;

import text.TextBuilders;

import app.datamatrix.StringDecoder;

import android.support.v4.media.SXt7_2;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.foundation.util.DeviceInfo2;

/**
 * RequestParamsBuilder — fluent builder for the parameter string of a banner request.
 */
public final class RequestParamsBuilder {

    public static final String PARAM_PREFIX    = StringDecoder.decode("");

    public static final String PARAM_SUFFIX    = StringDecoder.decode("");

    public static final String PARAM_SEPARATOR = StringDecoder.decode("");

    // ── fields ────────────────────────────────────────────────────────────────
    private String unitId;
    private String sessionId;
    private String placement;
    private String format;
    private String templateId;
    private String channel;
    private String extraInfo;
    private int    orientation;
    private boolean rewarded;
    private String requestId;   // not part of the built string

    private RequestParamsBuilder() {
    }

    // ── creation ──────────────────────────────────────────────────────────────

    /**
     * Creates a new empty builder.
     */
    private static RequestParamsBuilder newInstance() {
        return new RequestParamsBuilder();
    }

    // ── setters ───────────────────────────────────────────────────────────────

    /**
     * Sets the unit ID.
     */
    private RequestParamsBuilder setUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    /**
     * Sets the request ID. Not included in {@link #buildParams()} output.
     */
    private RequestParamsBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    /**
     * Sets the session ID.
     */
    private RequestParamsBuilder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * Sets the placement identifier.
     */
    private RequestParamsBuilder setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    /**
     * Sets the ad format string.
     */
    private RequestParamsBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * Sets the template ID.
     */
    private RequestParamsBuilder setTemplateId(String templateId) {
        this.templateId = templateId;
        return this;
    }

    /**
     * Sets the channel identifier.
     */
    private RequestParamsBuilder setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Sets the extra info string, appended last.
     */
    private RequestParamsBuilder setExtraInfo(String info) {
        this.extraInfo = info;
        return this;
    }

    /**
     * Sets the orientation value; 0 leaves it out of the string.
     */
    private RequestParamsBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Sets the rewarded flag.
     */
    private RequestParamsBuilder setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
        return this;
    }

    // ── build ─────────────────────────────────────────────────────────────────

    /**
     * Returns the built parameter string. Empty values are skipped; the request ID
     * is never included.
     */
    private String buildParams() {
        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(unitId)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, unitId, "");
        }

        if (!TextUtils.isEmpty(sessionId)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, sessionId, "");
        }

        if (!TextUtils.isEmpty(placement)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, placement, "");
        }

        if (!TextUtils.isEmpty(format)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, format, "");
        }

        if (!TextUtils.isEmpty(templateId)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, templateId, "");
        }

        if (!TextUtils.isEmpty(channel)) {
            sb.append(StringDecoder.decode(""));
            TextBuilders.append(sb, channel, "");
        }

        if (orientation != 0) {
            sb.append(StringDecoder.decode(""));
            SXt7_2.G1F(sb, orientation, "");
        }

        if (rewarded) {
            sb.append(StringDecoder.decode(""));
        }

        // Always include device info block
        sb.append(StringDecoder.decode(""));
        SdkCore.getInstance().getContext();
        sb.append(DeviceInfo2.reserved());
        sb.append(StringDecoder.decode(""));

        if (!TextUtils.isEmpty(extraInfo)) {
            sb.append(StringDecoder.decode(""));
            sb.append(extraInfo);
        }

        return sb.toString();
    }

    // ── getters ───────────────────────────────────────────────────────────────

    private String getUnitId()      { return unitId; }
    private String getChannel()     { return channel; }
    private String getSessionId()   { return sessionId; }
    private String getPlacement()   { return placement; }
    private String getFormat()      { return format; }
    private String getTemplateId()  { return templateId; }
    private int    getOrientation() { return orientation; }
    private String getExtraInfo()   { return extraInfo; }
    private String getRequestId()   { return requestId; }
}
