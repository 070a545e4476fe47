/*
 * Adapts a watcher event into a status update by handing LottieStatus.W to the stored
 * ValueCallback on every onEvent call.
 */
package app.util3;

import callbacks.ValueCallback;

import com.ralrobex.ultimate.data.LottieStatus;

import watcher.WatcherListener;

public final class StatusListener implements WatcherListener {


    public final ValueCallback callback;

    @Override
    public final void onEvent() {
        this.callback.invoke(LottieStatus.W);
    }

    public StatusListener(ValueCallback callback) {
        this.callback = callback;
    }
}
