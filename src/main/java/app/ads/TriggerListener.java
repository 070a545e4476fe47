/*
 * Notifies its listener set at most once, with a TriggerEvent of code 4. That happens only when a
 * flag is enabled and the config's trigger has zza equal to 3. onStart tries only for config state
 * 1, and onCompleted only for states 2 and 4 through 7. Both go through fireIfEnabled.
 */
package app.ads;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzs;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TriggerListener extends ListenerSet implements Completable, TriggerCallbacks {
    /**
     * Set the first time fireIfEnabled passes the flag check, even if the trigger then turns out
     * to be null or not of type 3. After that, later calls do nothing.
     */
    public final AtomicBoolean notified = new AtomicBoolean();
    public final com.google.android.gms.internal.ads.LNgb1_2 config;

    public TriggerListener(Set listeners, com.google.android.gms.internal.ads.LNgb1_2 trigger) {
        super(listeners);
        this.config = trigger;
    }

    public final void fireIfEnabled() {
        BooleanFlag2 triggerFlag = AdConfig4.triggerFlag;
        Boolean enabled = (Boolean) zzba.zzc().SXt7(triggerFlag);
        // The flag is read before compareAndSet, so a disabled flag does not use up the single
        // notification.
        if (!enabled || !notified.compareAndSet(false, true)) {
            return;
        }
        
        zzs trigger = this.config.l3ZOXg;
        // A null trigger or one of another type returns without notifying, and the chance to
        // notify is already spent.
        if (trigger == null) {
            return;
        }
        if (trigger.zza != 3) {
            return;
        }
        TriggerEvent event = new TriggerEvent(this, 4);
        notifyListeners(event);
    }

    @Override
    public final void onStart() {
        int state = this.config.A;
        switch (state) {
            case 1:
                this.fireIfEnabled();
            default:
                
        }
    }

    @Override
    public final void onCompleted() {
        // State 3 is left out, so completing in that state never notifies.
        int state = this.config.A;
        switch (state) {
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                this.fireIfEnabled();
            default:
                
        }
    }
}
