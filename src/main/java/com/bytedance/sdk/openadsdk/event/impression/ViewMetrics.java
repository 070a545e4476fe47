/*
 * Holds the width, height and alpha of a tracked view at report time, and turns them into a JSON
 * object for the impression event.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import app.datamatrix.BarcodeHelper;

import org.json.JSONObject;

public class ViewMetrics {
    private final float alpha;
    private final int height;
    private final int width;

    public ViewMetrics(int i, int i2, float f) {
        this.width = i;
        this.height = i2;
        this.alpha = f;
    }

    /**
     * Throws if JSONObject rejects a value, such as a NaN alpha; ImpressionReporter catches this.
     */
    public static JSONObject toJson(ViewMetrics viewMetrics) throws Throwable {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put(BarcodeHelper.decode(""), viewMetrics.width);
        jSONObject.put(BarcodeHelper.decode(""), viewMetrics.height);
        jSONObject.put(BarcodeHelper.decode(""), viewMetrics.alpha);
        return jSONObject;
    }
}
