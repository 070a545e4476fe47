/*
 * Implements zzdp by storing and returning a zzdt. Every other override throws RemoteException
 * immediately. zzm and zzi exchange the value under a shared lock, so a reader sees either the
 * previous controller or the newly set one.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdt;

public final class StubRemoteController extends zzdp {
    /**
     * Guards currentController. Because the field is also volatile, direct reads outside the lock
     * still see the latest write.
     */
    public final Object lock = new Object();
    @Nullable
    public volatile zzdt currentController;

    @Override
    @Nullable
    public final zzdt zzi() throws RemoteException {
        // Copying the field into a local inside the lock and returning it afterwards keeps the
        // lock held only for the read.
        zzdt controller;
        synchronized (lock) {
            controller = currentController;
        }
        return controller;
    }

    @Override
    public final void zzm(@Nullable zzdt zzdtVar) throws RemoteException {
        synchronized (lock) {
            currentController = zzdtVar;
        }
    }

    /**
     * No state backs these methods, so callers must handle RemoteException from each of them.
     */
    @Override
    public final float zze() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzf() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final float zzg() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final int zzh() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzo() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzp() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final boolean zzq() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzk() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzl() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzn() throws RemoteException {
        throw new RemoteException();
    }

    @Override
    public final void zzj(boolean z) throws RemoteException {
        throw new RemoteException();
    }
}
