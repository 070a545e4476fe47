/*
 * Counters all start at zero. startTime is read from the clock once, at construction.
 */
package app.ads;

import com.google.android.gms.ads.internal.zzt;

public final class TimingState {
    public final TimingStore store = new TimingStore();
    public int count = 0;
    public int lastValue = 0;
    public int lastCount = 0;
    public final long startTime = zzt.zzB().A();
    /**
     * startTime is declared above, so it is already set here and lastTime starts equal to it.
     */
    public long lastTime = this.startTime;
}
