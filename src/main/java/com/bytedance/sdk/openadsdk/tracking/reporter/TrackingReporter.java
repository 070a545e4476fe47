/*
 * Hands each executor task to EventReporter as a lazily built event. The payload is built only
 * when the reporter calls build, and only if the app context is enabled and the task holds a
 * non-null value. Otherwise build returns null.
 */
package com.bytedance.sdk.openadsdk.tracking.reporter;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bytedance.sdk.component.executor.ThreadPoolMonitor;
import com.bytedance.sdk.component.executor.task.ExecutorTask;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

public class TrackingReporter implements ThreadPoolMonitor {
    @Override
    public void onTask(ExecutorTask executorTask) {
        EventReporter.getInstance().submit(new RequestSupplier() {
            @Override
            public JsonPayload build() throws Exception {
                // These checks run when the supplier is invoked, not when onTask is called, so the
                // enabled flag is read at build time.
                if (AppContext.getInstance().isEnabled()  && executorTask != null && executorTask.get() != null) {
                    // The task value's toString output becomes the payload's extra field.
                    return EventPayloadBuilder.create()
                            .setAppId(StringDecoder.decode(""))
                            .setExtra(executorTask.get().toString());
                }
                return null;
            }
        });
    }


}
