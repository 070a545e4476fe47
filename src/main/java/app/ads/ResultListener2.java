package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzx;

import java.util.Map;

/**
 * One-shot listener. On its first zza call it resumes the callback when both the argument and
 * fired are true, then stores the argument in params under a key looked up in keys and dispatches
 * params as an event. Later calls do nothing, and zzb ignores its input.
 */
public final class ResultListener2 implements zzx {
    public final zza callback;
    public final boolean fired;
    public final Map keys;
    public final Map params;
    public boolean done;

    public ResultListener2(boolean z, zza zza, Map map, Map map2) {
        this.fired = z;
        this.callback = zza;
        this.params = map;
        this.keys = map2;
        this.done = false;
    }

    @Override
    public final void zza(boolean z) {
        // done is set before the dispatch, so a zza call re-entering from dispatchMap is ignored.
        if (!this.done) {
            if (z && this.fired) {
                ((LifecycleListener) this.callback).onResume();
            }
            this.done = true;
            // The callback must be both a LifecycleListener and an EventSink, as the casts
            // require.
            this.params.put(this.keys.get(StringDecoder.decode("")), Boolean.valueOf(z));
            ((EventSink) this.callback).dispatchMap(StringDecoder.decode(""), this.params);
        }
    }

    @Override
    public final void zzb(int i) {
    }
}
