/*
 * Decides whether the heap has room for a requested number of bytes, and sorts devices into memory
 * tiers. hasEnoughMemory compares the request with the headroom left below the VM's maximum heap.
 * When the check is enabled in AppContext and fails, it queues a background task that reports the
 * request size and name as a JSON event.
 */
package com.bytedance.sdk.openadsdk.device2;

import app.datamatrix.BarcodeHelper.StringDecoder;
import org.json.JSONObject;

public class MemoryUtils {

    /**
     * Evaluated once at class load as 5% of the maximum heap, roughly 12.8 MiB for a 256 MiB heap.
     */
    public static final long DEFAULT_MEMORY_THRESHOLD = maxMemoryFraction(0.05F);

    public static long maxMemoryFraction(float multiplier) {
        // The float times long product is computed in float precision, then truncated toward zero
        // by longValue.
        return Double.valueOf(multiplier * Runtime.getRuntime().maxMemory()).longValue();
    }

    public static boolean hasEnoughMemory(long bytes, String name){
        boolean enough;
        notEnough: {
            if (com.bytedance.sdk.openadsdk.core.AppContext.getInstance().isMemoryCheckEnabled()) {
                // Headroom is maxMemory minus the heap in use (totalMemory minus freeMemory), so
                // heap the VM could still grow into counts as available.
                if (Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) >= bytes) {
                    enough = true;
                } else {
                    enough = false;
                }

                if (!enough) {
                    reportLowMemory(bytes, name);
                    // Breaking out of the labeled block skips the return below it and falls
                    // through to return false.
                    break notEnough;
                }
            } else {
                enough = true;
            }

            return enough;
        }

        enough = false;
        return enough;
    }

    public static int getMemoryTier() {
        try {
            // Counts whole 32 MiB units (33554432 bytes) of maximum heap and clamps them to 2..5,
            // so 64 MiB gives 2, 128 MiB gives 4 and 512 MiB gives 16, which is clamped to 5.
            int units = (int)(Runtime.getRuntime().maxMemory() / 33554432L);
            if (units <= 2) {
                return 2;
            } else {
                return units >= 5 ? 5 : units;
            }
        } catch (Throwable e) {
            return 2;
        }
    }

    private static void reportLowMemory(long limit, final String name){
        class LowMemoryReportTask extends com.bytedance.sdk.component.executor.NamedTask {
            LowMemoryReportTask(String taskName) {
                super(taskName);
            }

            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put(StringDecoder.decode(""), name);
                    json.put(StringDecoder.decode(""), limit);
                    com.bytedance.sdk.openadsdk.report.EventReporter.getInstance().reportJsonObject(StringDecoder.decode(""), json);
                    com.bytedance.sdk.component.utils.Logger2.infoWithData(StringDecoder.decode(""), StringDecoder.decode(""), json);
                } catch (Exception e) {
                    com.bytedance.sdk.component.utils.Logger2.warnWithThrowable(StringDecoder.decode(""), StringDecoder.decode(""), e);
                }

            }
        }

        // The report runs on a worker thread with a delay argument of 5, so hasEnoughMemory
        // returns without waiting for it.
        ThreadHelper.submitTaskDelayed(new LowMemoryReportTask(StringDecoder.decode("")), 5);
    }
}
