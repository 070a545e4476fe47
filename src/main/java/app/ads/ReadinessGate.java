/*
 * Fires a final notification once ready has been set and the count of acquired handles is back to
 * zero. acquire subscribes callbacks through the base class and increments pendingCount; release
 * decrements it and rechecks; setReady sets the flag and rechecks. Every change happens under
 * lock, and the nested locking in notifyIfReady works because Java monitors are reentrant.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;

public final class ReadinessGate extends TaskRunner4 {
    public final Object lock = new Object();
    public final zzbb listener;
    public int pendingCount;
    public boolean ready;

    public ReadinessGate(zzbb listener) {
        this.listener = listener;
        this.ready = false;
        this.pendingCount = 0;
    }

    public final CompletionHandler acquire() {
        CompletionHandler handler = new CompletionHandler(this);
        synchronized(this.lock) {
            this.subscribe(new AcquiredCallback(handler), new DataSink(handler));
            LogHelper.Preconditions.checkStateFlag(this.pendingCount >= 0);
            // Each acquire must be matched by one release before the gate can fire.
            ++this.pendingCount;
            return handler;
        }
    }

    public final void setReady() {
        synchronized(this.lock) {
            LogHelper.Preconditions.checkStateFlag(this.pendingCount >= 0);
            zze.zza(Strings.StringDecoder.decode(""));
            this.ready = true;
            // Setting ready while handles are outstanding only logs; the notification waits for
            // the last release.
            this.notifyIfReady();
        }
    }

    public final void notifyIfReady() {
        synchronized(this.lock) {
            LogHelper.Preconditions.checkStateFlag(this.pendingCount >= 0);
            if (this.ready && this.pendingCount == 0) {
                zze.zza(Strings.StringDecoder.decode(""));
                // Example: two acquires and then setReady leave the count at 2; the first release
                // leaves 1, and the second reaches 0 and subscribes here.
                this.subscribe(new ExecutorCallback(), new MetadataChangedNotifier());
            } else {
                zze.zza(Strings.StringDecoder.decode(""));
            }

        }
    }

    public final void release() {
        synchronized(this.lock) {
            // Requires a prior acquire, so releasing more often than acquiring fails this check
            // before the count can go negative.
            LogHelper.Preconditions.checkStateFlag(this.pendingCount > 0);
            zze.zza(Strings.StringDecoder.decode(""));
            --this.pendingCount;
            this.notifyIfReady();
        }
    }
}
