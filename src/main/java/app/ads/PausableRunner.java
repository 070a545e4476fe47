/*
 * Listener that hands all its collaborators to the base class and also keeps the notifier. An ad
 * impression then notifies its listeners in place of the base class behavior.
 */
package app.ads;

public final class PausableRunner extends ListenerBase {
    public final ListenerNotifier2 runner;

    public PausableRunner(ClickListenerAdapter clickListener, ViewTracker2 viewTracker, OneShotNotifier oneShotNotifier, ListenerRegistry2 listenerRegistry, Ticker ticker, TimedRefreshListener refreshListener, PairSetEventTracker eventTracker, Gate gate, SignalHolder signalHolder, Pinger pinger, ListenerNotifier2 notifier) {
        super(clickListener, viewTracker, oneShotNotifier, listenerRegistry, ticker, refreshListener, eventTracker, gate, signalHolder, pinger, notifier);
        this.runner = notifier;
    }

    @Override
    public final void onAdImpression() {
        this.runner.notifyListeners();
    }
}
