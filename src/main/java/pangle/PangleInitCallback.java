package pangle;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

/** Hears how Pangle's start went; Pangle ads are only asked for once it succeeded (PAGSdk.isInitSuccess). */
public final class PangleInitCallback implements PAGSdk.PAGInitCallback {
    @Override
    public final void success() {
    }

    @Override
    public final void fail(int code, String message) {
    }
}
