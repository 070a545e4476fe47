/*
 * Holds identifiers, counters and flags for one placement and unit, and serializes them into a
 * JSONObject through toJson. Callers fill the object through the setters and the public fields,
 * then call toJson. At call time toJson mixes in a session token and a per-placement value read
 * from the SdkCore singleton. Some entries appear only under conditions: showState once it differs
 * from -1, three bid entries when bidMode is 1, extras when non-null, and the local value when
 * non-empty. getNetworkTypeName maps networkType to one of several decoded names by matching it
 * against the LABEL constants.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;

import org.json.JSONObject;

public abstract class AdTrackInfo
{
    public static final String TAG       = StringDecoder.decode("");
    public static final String LABEL_0   = StringDecoder.decode("");
    public static final String LABEL_1   = StringDecoder.decode("");
    public static final String LABEL_2   = StringDecoder.decode("");
    public static final String LABEL_3   = StringDecoder.decode("");
    public static final String LABEL_4   = StringDecoder.decode("");
    public static final int    SOURCE_TYPE_1  = 1;
    public static final int    SOURCE_TYPE_2  = 2;
    public static final int    SOURCE_TYPE_3  = 3;
    public static final int    SOURCE_TYPE_4  = 4;
    public static final int    SOURCE_TYPE_5  = 5;
    public static final int    SOURCE_TYPE_6  = 6;
    public static final int    SOURCE_TYPE_7  = 7;
    public static final int    SOURCE_TYPE_8  = 8;
    public static final int    SOURCE_TYPE_10 = 10;
    public static final int    CODE_0 = 0;
    public static final int    CODE_1 = 1;
    public static final int    CODE_2 = 2;
    public static final int    CODE_3 = 3;
    public static final int    CODE_4 = 4;
    public static final int    CODE_5 = 5;
    public static final int    CODE_8 = 8;
    /**
     * Optional nested object; toJson adds it under its own key only when non-null, and setExtras
     * stores the reference exactly as passed.
     */
    private JSONObject extras;

    private int adType;

    /**
     * toJson treats the value 1 specially: only then are showCount, readyFlag and bidMode itself
     * written.
     */
    public int bidMode;

    public int errorCode;

    public String formatName;

    /**
     * Kept as a string, but when non-empty it must hold a decimal integer because toJson parses it
     * with Integer.parseInt; getNetworkTypeName also requires it to be non-null.
     */
    public String networkType;

    public String placementId;

    private String requestKey;

    public int sortOrder;

    private int sourceType;

    /**
     * Zero until markReady sets it to 1; reported only when bidMode is 1.
     */
    public int readyFlag;

    public String requestToken;

    private String trackId;

    public String unitId;
    
    public String appId;

    public int showCount;

    /**
     * -1 marks the value as unset, and toJson omits the entry while it keeps this initial value.
     */
    public int showState = -1;

    private JSONObject getExtras() {
        return this.extras;
    }

    private int getBidMode() {
        return this.bidMode;
    }

    /**
     * The argument i is written unchanged as the first entry. Any exception inside the try is
     * printed and swallowed, so the caller gets the object holding only the entries put before the
     * failure. For example, networkType "abc" makes parseInt throw NumberFormatException, leaving
     * just i, placementId and unitId.
     */
    public JSONObject toJson(int i) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), i);
            jSONObject.put(StringDecoder.decode(""), this.placementId);
            jSONObject.put(StringDecoder.decode(""), this.unitId);
            if (!TextUtils.isEmpty(this.networkType)) {
                jSONObject.put(StringDecoder.decode(""), Integer.parseInt(this.networkType));
            }
            // The session token is fetched from the SdkCore singleton on every call and is not
            // kept in this object.
            jSONObject.put(StringDecoder.decode(""), SdkCore.getInstance().getSessionToken());
            // Looked up by placementId; TextUtils.isEmpty treats null and empty alike, so either
            // result leaves the entry out.
            String localValue = SdkCore.getInstance().getLocalValue(this.placementId);
            if (!TextUtils.isEmpty(localValue)) {
                jSONObject.put(StringDecoder.decode(""), localValue);
            }
            if (this.showState != -1) {
                jSONObject.put(StringDecoder.decode(""), this.showState);
            }
            // Example: with bidMode 1, showCount 2 and readyFlag 1 the object gains three entries
            // holding 2, 1 and 1; with bidMode 0 none of them appear.
            if (this.bidMode == 1) {
                jSONObject.put(StringDecoder.decode(""), this.showCount);
                jSONObject.put(StringDecoder.decode(""), this.readyFlag);
                jSONObject.put(StringDecoder.decode(""), this.bidMode);
            }
            jSONObject.put(StringDecoder.decode(""), this.appId);
            jSONObject.put(StringDecoder.decode(""), this.trackId);
            jSONObject.put(StringDecoder.decode(""), this.requestKey);
            if (this.extras != null) {
                jSONObject.put(StringDecoder.decode(""), this.extras);
            }
            jSONObject.put(StringDecoder.decode(""), this.adType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * The hashCode switch only narrows the candidates, and the equals check against the matching
     * LABEL constant sets the index 0 to 4. A string whose hash is no case label, or that fails
     * equals, keeps -1 and gets the final fallback name. A null networkType throws
     * NullPointerException at the hashCode call.
     */
    public final String getNetworkTypeName() {
        String str = this.networkType;
        int i = -1;
        switch (str.hashCode()) {
            case 48:
                if (str.equals(LABEL_0)) {
                    i = 0;
                    break;
                }
                break;
            case 49:
                if (str.equals(LABEL_1)) {
                    i = 1;
                    break;
                }
                break;
            case 50:
                if (str.equals(LABEL_2)) {
                    i = 2;
                    break;
                }
                break;
            case 51:
                if (str.equals(LABEL_3)) {
                    i = 3;
                    break;
                }
                break;
            case 52:
                if (str.equals(LABEL_4)) {
                    i = 4;
                    break;
                }
                break;
        }
        // Each index from 0 to 4 returns its own decoded name; -1 falls through to the innermost
        // fallback branch.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return i != 4 ? StringDecoder.decode("") : StringDecoder.decode("");
                    }
                    return StringDecoder.decode("");
                }
                return StringDecoder.decode("");
            }
            return StringDecoder.decode("");
        }
        return StringDecoder.decode("");
    }

    private void setErrorCode(int i) {
        this.errorCode = i;
    }

    public final void setExtras(JSONObject jSONObject) {
        this.extras = jSONObject;
    }

    private void setRequestToken(String str) {
        this.requestToken = str;
    }

    private void setSortOrder(int i) {
        this.sortOrder = i;
    }

    private int getReadyFlag() {
        return this.readyFlag;
    }

    private String getRequestToken() {
        return this.requestToken;
    }

    private int getSortOrder() {
        return this.sortOrder;
    }

    private int getErrorCode() {
        return this.errorCode;
    }

    public final void setAdType(int i) {
        this.adType = i;
    }

    public final void setSourceType(int i) {
        this.sourceType = i;
    }

    public final void setBidMode(int i) {
        this.bidMode = i;
    }

    public final void setShowCount(int i) {
        this.showCount = i;
    }

    public final void setShowState(int i) {
        this.showState = i;
    }

    public final int getSourceType() {
        return this.sourceType;
    }

    public final String getTrackId() {
        return this.trackId;
    }

    public final String getRequestKey() {
        return this.requestKey;
    }

    /**
     * Sets readyFlag to 1; no method of this class sets it back.
     */
    public final void markReady() {
        this.readyFlag = 1;
    }

    public final int getShowCount() {
        return this.showCount;
    }

    public final String getFormatName() {
        return this.formatName;
    }

    public final int getShowState() {
        return this.showState;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    public final String getUnitId() {
        return this.unitId;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final void setTrackId(String str) {
        this.trackId = str;
    }

    public final void setRequestKey(String str) {
        this.requestKey = str;
    }

    public final void setFormatName(String str) {
        this.formatName = str;
    }

    public final void setAppId(String str) {
        this.appId = str;
    }

    public final void setPlacementId(String str) {
        this.placementId = str;
    }

    public final void setUnitId(String str) {
        this.unitId = str;
    }

    public final void setNetworkType(String str) {
        this.networkType = str;
    }
}
