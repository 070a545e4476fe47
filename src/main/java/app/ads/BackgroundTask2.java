/*
 * Runnable that, when run, makes one call to target.CJD.W, passing three values read from
 * target.E, the stored flag, target.olw() and a trailing 0.
 */
package app.ads;

public final class BackgroundTask2 implements Runnable {
    public final com.google.android.gms.internal.ads.E_2 target;
    public final boolean forced;

    @Override
    public final void run() {
        this.target.CJD.W(null, this.target.E.zzf(), this.target.E.zzl(), this.target.E.zzm(), this.forced, this.target.olw(), 0);
    }

    public BackgroundTask2(com.google.android.gms.internal.ads.E_2 target, boolean z) {
        this.target = target;
        this.forced = z;
    }

}
