/*
 * Tracks video playback state for an ad view and reports changes. Mutable fields are guarded by
 * lock, and each getter copies a field under the lock before returning it. updateState records the
 * new duration, time, mode, controls flag and aspect ratio in one lock hold. Outside the lock, it
 * signals the remote controller when the duration or aspect ratio changed and posts a
 * PlaybackStateNotifier with the old and new values. Events go through sendEvent, which runs an
 * EventTask on an executor.
 */
package app.ads;

import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzdp;
import com.google.android.gms.ads.internal.client.zzdt;
import com.google.android.gms.ads.internal.client.zzfl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.concurrent.GuardedBy;

public final class VideoStateController extends zzdp {

    public final Object lock = new Object();
    @GuardedBy("lock")
    public boolean customControls = true;
    @GuardedBy("lock")
    public float aspectRatio;
    @GuardedBy("lock")
    public boolean muted;
    @Nullable
    @GuardedBy("lock")
    public zzdt callback;
    @GuardedBy("lock")
    public boolean autoPlay;
    public final AdHostView view;
    @GuardedBy("lock")
    public float currentTime;
    @GuardedBy("lock")
    public boolean canPlay;
    @GuardedBy("lock")
    public float duration;
    public final boolean hasAudio;
    public final boolean hasVideo;
    @GuardedBy("lock")
    public int mode;
    @GuardedBy("lock")
    public RemoteControllerProxy remoteController;

    /**
     * customControls starts true. The other guarded fields keep their zero, false or null defaults
     * until updateState or updateFlags sets them.
     */
    public VideoStateController(AdHostView view, float f, boolean z, boolean z2) {
        this.view = view;
        this.duration = f;
        this.hasAudio = z;
        this.hasVideo = z2;
    }

    /**
     * Copies the parameters so the caller's map is never modified. A null map yields a map holding
     * only the event-name entry. The EventTask runs off the calling thread.
     */
    public final void sendEvent(String str, @Nullable Map map) {
        Map hashMap;
        if (map == null) {
            hashMap = new HashMap();
        } else {
            hashMap = new HashMap(map);
        }
        hashMap.put(PoolHandle.SocketPool.decodeLong(""), str);

        com.google.android.gms.internal.ads.CJD_2.G1F.execute(new EventTask(this, hashMap, 2));
    }

    public final void updateState(float f, float f2, int i, boolean z, float f3) {
        Object obj;
        boolean customControls;
        int i2;
        synchronized (this.lock) {
            // The change check is made before the fields are overwritten and uses exact float
            // comparison. Going from 1.5 to 1.50005 therefore notifies the remote controller, but
            // the view is not redrawn, because that needs a change above 1e-4.
            obj = (f2 != this.duration || f3 != this.aspectRatio) ? 1 : null;
            this.duration = f2;
            this.currentTime = f;
            // The previous controls flag and mode are captured before being replaced, so the
            // notifier receives both old and new values.
            customControls = this.customControls;
            this.customControls = z;
            i2 = this.mode;
            this.mode = i;
            float f4 = this.aspectRatio;
            this.aspectRatio = f3;
            if (Math.abs(this.aspectRatio - f4) > 1.0E-4f) {
                this.view.getView().invalidate();
            }
        }
        if (obj != null) {
            try {
                // The remote controller is read outside the lock. A RemoteException is only
                // logged, so the notifier below still gets posted.
                BinderProxyBase proxy = this.remoteController;
                if (proxy != null) {
                    proxy.send(2, proxy.createData());
                }
            } catch (RemoteException e) {
                AdLogger.warnWithCause(PoolHandle.SocketPool.decodeLong(""), e);
            }
        }

        // Posted on every call, even when no value changed.
        com.google.android.gms.internal.ads.CJD_2.G1F.execute(
                new PlaybackStateNotifier(this, i2, i, customControls, z));
    }

    /**
     * Stores only the muted and can-play flags. The zza flag is not stored, only reported. Each of
     * the three flags selects one of two strings, and the three strings are sent as a single
     * event.
     */
    public final void updateFlags(zzfl zzfl) {
        String str;
        String str2;
        boolean z = zzfl.zza;
        boolean z2 = zzfl.zzb;
        boolean z3 = zzfl.zzc;
        synchronized (this.lock) {
            this.muted = z2;
            this.canPlay = z3;
        }
        if (true != z) {
            str = PoolHandle.SocketPool.decodeLong("");
        } else {
            str = PoolHandle.SocketPool.decodeLong("");
        }
        if (true != z2) {
            str2 = PoolHandle.SocketPool.decodeLong("");
        } else {
            str2 = PoolHandle.SocketPool.decodeLong("");
        }
        String str3 = true != z3 ? PoolHandle.SocketPool.decodeLong("") : PoolHandle.SocketPool.decodeLong("");
        String thirdKey = PoolHandle.SocketPool.decodeLong("");
        String secondKey = PoolHandle.SocketPool.decodeLong("");
        String firstKey = PoolHandle.SocketPool.decodeLong("");
        String eventName = PoolHandle.SocketPool.decodeLong("");
        // The capacity matches the three entries. The map is wrapped unmodifiable, and sendEvent
        // copies it anyway before adding the name.
        CollectionUtils.BoundedMap values = new CollectionUtils.BoundedMap<>(3);
        values.put(firstKey, str);
        values.put(secondKey, str2);
        values.put(thirdKey, str3);
        sendEvent(eventName, Collections.unmodifiableMap(values));
    }


    @Override
    public final float zze() {
        float f;
        synchronized (this.lock) {
            f = this.aspectRatio;
        }
        return f;
    }

    @Override
    public final float zzf() {
        float f;
        synchronized (this.lock) {
            f = this.currentTime;
        }
        return f;
    }

    @Override
    public final float zzg() {
        float f;
        synchronized (this.lock) {
            f = this.duration;
        }
        return f;
    }

    @Override
    public final int zzh() {
        int i;
        synchronized (this.lock) {
            i = this.mode;
        }
        return i;
    }

    @Override
    @Nullable
    public final zzdt zzi() throws RemoteException {
        zzdt zzdt;
        synchronized (this.lock) {
            zzdt = this.callback;
        }
        return zzdt;
    }

    /**
     * Replaces the callback, and null clears it.
     */
    @Override
    public final void zzm(@Nullable zzdt callback) {
        synchronized (this.lock) {
            this.callback = callback;
        }
    }

    /**
     * Returns true only when zzp is false, playback is allowed and the view has video. zzp takes
     * the lock itself, so its result and the fields read here come from two separate lock holds.
     */
    @Override
    public final boolean zzo() {
        boolean z;
        boolean hasAudioFocus = zzp();
        synchronized (this.lock) {
            z = false;
            if (!hasAudioFocus && this.canPlay && this.hasVideo) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean zzp() {
        synchronized (this.lock) {
            if (!this.hasAudio || !this.muted) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final boolean zzq() {
        boolean z;
        synchronized (this.lock) {
            z = this.customControls;
        }
        return z;
    }

    @Override
    public final void zzj(boolean z) {
        sendEvent(PoolHandle.SocketPool.decodeLong(true != z ? "" : ""), (Map) null);
    }

    @Override
    public final void zzk() {
        sendEvent(PoolHandle.SocketPool.decodeLong(""), (Map) null);
    }

    @Override
    public final void zzl() {
        sendEvent(PoolHandle.SocketPool.decodeLong(""), (Map) null);
    }

    @Override
    public final void zzn() {
        sendEvent(PoolHandle.SocketPool.decodeLong(""), (Map) null);
    }

}
