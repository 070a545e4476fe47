/*
 * Deferred step of a visibility retry: when run, it asks the owning client to check the view again
 * for the target with one fewer remaining attempt.
 */
package app.ads;

import android.view.View;

public final class DelayedViewTask implements Runnable {
    public final AdWebViewClient owner;
    public final View view;
    public final WebViewRenderer target;
    public final int delay;

    public DelayedViewTask(AdWebViewClient owner, View view, WebViewRenderer target, int delay) {
        this.owner = owner;
        this.view = view;
        this.target = target;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // Passes the delay minus one, so a task built with 3 calls back with 2.
        this.owner.retryVisibilityCheck(this.view, this.target, this.delay - 1);
    }
}
