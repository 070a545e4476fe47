/*
 * Rate-limits notifications for surface texture frames. The constructor reads a millisecond
 * interval from an ad flag. onFrame posts a TaskRunnable through zzs.zza only for the first frame,
 * or when the texture timestamp has moved by at least that interval since the last post.
 */
package app.ads;

import android.graphics.SurfaceTexture;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;

import java.util.concurrent.TimeUnit;

public final class SurfaceFrameThrottler {
    public boolean firstFrame = true;
    public final long intervalNanos;
    public long lastTimestamp;

    public SurfaceFrameThrottler() {
        TimeoutFlag flag = AdFlags.TIMEOUT_FLAG;
        // The flag value is converted once to nanoseconds, the unit of SurfaceTexture timestamps;
        // for example, 500 ms becomes 500000000 ns.
        this.intervalNanos = TimeUnit.MILLISECONDS.toNanos(((Long) zzba.zzc().SXt7(flag)).longValue());
    }

    // Posts a frame update at most once per configured interval.
    public final void onFrame(SurfaceTexture texture, NonNullMarker listener) {
        if (listener == null) {
            return;
        }
        long timestamp = texture.getTimestamp();
        // Math.abs means a timestamp that jumps backward by the interval also posts. Example: with
        // a 100 ms interval and a last post at 1.00 s, a frame at 1.05 s is skipped and one at
        // 1.10 s posts.
        if (this.firstFrame || Math.abs(timestamp - this.lastTimestamp) >= this.intervalNanos) {
            this.firstFrame = false;
            this.lastTimestamp = timestamp;
            zzs.zza.post(new TaskRunnable(listener, 1));
        }
    }
}
