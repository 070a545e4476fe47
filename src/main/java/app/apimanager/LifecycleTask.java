/*
 * Runnable that brings a newly added lifecycle callback up to date with its host by calling its
 * stage methods in order. A stage above 0 triggers onCreate with the bundle saved under key, or
 * null without saved state; stages 2 to 5 add onStart, onResume, onStop and onDestroy.
 */
package app.apimanager;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleTask implements Runnable {
    public final CallbackHost state;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleTask(CallbackHost callbackHost, LifecycleCallback lifecycleCallback, String str) {
        this.state = callbackHost;
        this.callback = lifecycleCallback;
        this.key = str;
    }

    @Override
    public final void run() {
        // Replay every lifecycle stage the host has already reached.
        if (this.state.lifecycleStage > 0) {
            LifecycleCallback lifecycleCallback = this.callback;
            CallbackHost host = this.state;
            lifecycleCallback.onCreate(host.savedState != null ? host.savedState.getBundle(this.key) : null);
        }
        // Example: stage 3 calls onCreate, onStart and onResume, then stops.
        if (this.state.lifecycleStage >= 2) {
            this.callback.onStart();
        }
        if (this.state.lifecycleStage >= 3) {
            this.callback.onResume();
        }
        if (this.state.lifecycleStage >= 4) {
            this.callback.onStop();
        }
        if (this.state.lifecycleStage >= 5) {
            this.callback.onDestroy();
        }
    }
}
