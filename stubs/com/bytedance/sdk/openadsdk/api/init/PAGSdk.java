// Stand-in for Pangle's PAGSdk (not served by any registry): starts at once, no network.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    private static boolean initialized;

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isInitSuccess() {
        return initialized;
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
