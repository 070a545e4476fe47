/*
 * Fires a one-shot callback at most once per listener, and the first time a selected view event
 * arrives it adds a default signal set. When adConfig.J4fluk is 1 the callback fires from the
 * first selected event. Otherwise it fires from stop. adShown is shared by both paths, so
 * whichever compareAndSet wins dispatches. adClicked separately keeps the signals from being added
 * more than once, and the signal set is locked while it is filled.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadListener2 implements Stoppable, EventListener {
    public final com.google.android.gms.internal.ads.LNgb1_2 adConfig;
    public final OneShotNotifier callback;
    public final SetWrapper2 signals;
    public final AtomicBoolean adShown = new AtomicBoolean();
    public final AtomicBoolean adClicked = new AtomicBoolean();

    @Override // app.ads.EventListener
    public final void onEvent(ViewBounds viewBounds) {
        if (this.adConfig.J4fluk == 1 && viewBounds.selected && this.adShown.compareAndSet(false, true)) {
            this.callback.dispatchOnce();
        }
        if (viewBounds.selected && this.adClicked.compareAndSet(false, true)) {
            SetWrapper2 signalSet = this.signals;
            synchronized (signalSet) {
                signalSet.addAll(AdSignalBuilder.DEFAULT);
            }
        }
    }

    @Override // app.ads.Stoppable
    public final synchronized void stop() {
        if (this.adConfig.J4fluk != 1 && this.adShown.compareAndSet(false, true)) {
            this.callback.dispatchOnce();
        }
    }

    public AdLoadListener2(com.google.android.gms.internal.ads.LNgb1_2 adConfig, OneShotNotifier oneShotNotifier, SetWrapper2 setWrapper2) {
        this.adConfig = adConfig;
        this.callback = oneShotNotifier;
        this.signals = setWrapper2;
    }
}
