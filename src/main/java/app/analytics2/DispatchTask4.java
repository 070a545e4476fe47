/*
 * Runnable whose kind field picks what the payload is and what runs. Kind 0 treats the payload as
 * a PostTask and starts tracking for its connection's owner. Any other kind treats it as a
 * WakeLockManager and releases an active lock. A kind that does not match the payload's type
 * throws ClassCastException at the cast.
 */
package app.analytics2;

import android.os.Bundle;

import app.datamatrix.BarcodeHelper;

import core.wakelock.WakeLockManager;

public final class DispatchTask4
    implements Runnable
{

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                PostTask posttask = (PostTask)payload;
                ConnectionHolder connectionholder = posttask.target;
                long l = posttask.timestamp;
                long interval = posttask.interval;
                connectionholder.owner.ensureInitialized();
                connectionholder.owner.core.getLogger().warnings.log(BarcodeHelper.lookup(""));
                // The session is marked active before the consent check, so the elapsed interval
                // below is recorded against an active session.
                connectionholder.owner.core.getActivityTracker().sessionManager.setActive(true);
                Bundle bundle = new Bundle();
                // Without consent, the pending upload is cancelled and the interval from the
                // PostTask is recorded at once instead.
                if (!connectionholder.owner.core.eventRegistrar.isConsentGranted())
                {
                    connectionholder.owner.timer.uploadTask.cancel();
                    connectionholder.owner.timer.recordElapsed(false, false, interval);
                }
                // The lifecycle event carries the PostTask's timestamp and an empty bundle.
                connectionholder.owner.core.getLifecycleTracker().logEvent(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), l, bundle);
                return;
            }
            default:
            {
                WakeLockManager wakelockmanager = (WakeLockManager)payload;
                synchronized (wakelockmanager.lock)
                {
                    if (wakelockmanager.isActive())
                    {
                        BarcodeHelper.lookup("");
                        String.valueOf(wakelockmanager.tag).concat(BarcodeHelper.lookup(""));
                        wakelockmanager.flushPendingTasks();
                        // Activity is checked again because flushing pending tasks may already
                        // have ended it. The count is forced to 1 so that a single release is
                        // applied.
                        if (wakelockmanager.isActive())
                        {
                            wakelockmanager.refCount = 1;
                            wakelockmanager.releaseWakeLock();
                        }
                    }
                    return;
                }
            }
        }
    }

    public final int kind;
    public final Object payload;

    public DispatchTask4(Object obj, int i)
    {
        kind = i;
        payload = obj;
    }
}
