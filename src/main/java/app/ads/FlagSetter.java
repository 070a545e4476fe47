/*
 * A gmsg handler that ignores its message map; it marks the target's dispatcher as having a
 * pending signal and then asks it to report.
 */
package app.ads;

import java.util.Map;

public final class FlagSetter implements GmsgListener {
    public final ExecutorHolder2 target;

    public FlagSetter(ExecutorHolder2 target) {
        this.target = target;
    }

    @Override
    public final void onGmsg(Object obj, Map map) {
        ExecutorHolder2 executorHolder2 = this.target;
        // The sender is cast to AdWebView, so any other sender type throws ClassCastException,
        // although the cast value is not used.
        AdWebView adWebView = (AdWebView) obj;
        SignalReporter reporter = executorHolder2.dispatcher;
        reporter.hasPending = true;
        reporter.reportSignal();
    }
}
