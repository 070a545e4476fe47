/*
 * Sends one impression report for an ad. The ad is marked as impressed on the calling thread. A
 * background task then optionally sends a bid notice and logs the impression event with the view's
 * size and alpha and the report code.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import app.datamatrix.BarcodeHelper;

import com.bytedance.sdk.component.executor.NamedTask;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.offset.EventDispatcher;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.ThreadHelper;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;

import org.json.JSONObject;

public class ImpressionReporter {
    public static void report(final AdModel adModel, final ViewMetrics viewMetrics, final int i) {
        // Runs synchronously before the task is queued, so the mark is set even though logging
        // happens later.
        adModel.markImpression();
        ThreadHelper.executeTask(new NamedTask(BarcodeHelper.decode("")) {
            @Override
            public void run() {
                // The bid notice goes either through EventDispatcher or through AdEventLogger,
                // depending on the model.
                if (adModel.needsBidReport()) {
                    if (adModel.usesEventDispatcher()) {
                        EventDispatcher.dispatch(adModel.getDispatchKey(), new EventDispatcher.Params(BarcodeHelper.decode(""), adModel));
                    } else {
                        AdEventLogger.logBidEvent(adModel);
                    }
                }
                String adValue = DeviceUtils.getAdValue(adModel);
                JSONObject jSONObject = new JSONObject();
                if (viewMetrics != null) {
                    // JSON errors are swallowed, and the event is still logged with whatever
                    // fields were already added.
                    try {
                        jSONObject.put(BarcodeHelper.decode(""), ViewMetrics.toJson(viewMetrics));
                        // -1 is the exempt marker set by ImpressionManager, and for it no code
                        // field is written.
                        if (i != -1) {
                            jSONObject.put(BarcodeHelper.decode(""), i);
                        }
                    } catch (Throwable th) {
                    }
                }
                // Logged even when viewMetrics is null, in which case the payload is an empty
                // object.
                AdEventLogger.logNestedEvent(AppContext.getContext(), adModel, adValue, BarcodeHelper.decode(""), jSONObject);
            }
        });
    }
}
