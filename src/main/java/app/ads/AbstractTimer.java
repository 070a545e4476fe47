/*
 * Base for tick listeners; each instance owns one final timerState object created at construction.
 */
package app.ads;

public abstract class AbstractTimer implements TimerListener {
    public final com.google.android.gms.internal.ads.hscMB_2 timerState = new com.google.android.gms.internal.ads.hscMB_2();

    public abstract void onTick(int i, long j);
}
