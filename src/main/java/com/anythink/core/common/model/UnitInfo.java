/*
 * Plain holder for an app id, app key, placement id and unit id, each with its own accessor, plus
 * a shared default string in Constants.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class UnitInfo {
    private String appId;
    private String appKey;
    private String placementId;
    private String unitId;

    public final String getUnitId() {
        return this.unitId;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getPlacementId() {
        return this.placementId;
    }

    /**
     * The parameter is named placementId, but the value goes into unitId.
     */
    public final void setUnitId(String placementId) {
        this.unitId = placementId;
    }

    public final void setAppId(String str) {
        this.appId = str;
    }

    public final void setAppKey(String str) {
        this.appKey = str;
    }

    public final void setPlacementId(String sessionId) {
        this.placementId = sessionId;
    }

    public static final class Constants {
        /**
         * Public, static and not final, so any code can reassign it for every reader.
         */
        public static String DEFAULT = StringDecoder.decode("");
    }
}
