/*
 * Builds a report record by asking the tracked unit for its JSON at the given position and then
 * adding the elapsed time.
 */
package com.anythink.core.common.model;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

public final class ReportEvent extends JsonModel {

    public int position;
    public AdTrackInfo unit;
    public long elapsedTime;

    @Override
    public JSONObject toJson() {
        // unit must be set before this call because it is dereferenced here; if unit returns null,
        // null is returned without the elapsed time.
        JSONObject jsonObject = unit.toJson(position);
        if (jsonObject != null) {
            try {
                jsonObject.put(BarcodeHelper.decode(""), elapsedTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
