/*
 * Declares four getters, returning a SignalLoader, an AdRequestConfig, a Listener and an
 * AdRequestBatcher.
 */
package app.ads;

public interface SignalComponents {
	SignalLoader getSignalsCollector();

	AdRequestConfig getTimer();

    Listener getExecutor();

	AdRequestBatcher getStore();
}
