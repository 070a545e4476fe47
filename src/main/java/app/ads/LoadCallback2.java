/*
 * Callback for an AdInitializer step. On either outcome it marks the owner paused and records an
 * entry carrying the time elapsed since owner.startTimeMs. Success hands the string result to a
 * TaskRunnable3 on the owner's background executor. Failure sets a new exception on initResult.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.ads.internal.zzt;

import javax.annotation.Nullable;

public final class LoadCallback2 implements Callback2 {
    public final AdInitializer owner;

    public LoadCallback2(AdInitializer initializer) {
        this.owner = initializer;
    }

    @Override
    public final void onSuccess(@Nullable Object obj) {
        String str = (String) obj;
        synchronized (this) {
            this.owner.paused = true;
            this.owner.putEntry(Strings.StringDecoder.decode(""), true,
                    "",
                    (int) (zzt.zzB().elapsedRealtime() - this.owner.startTimeMs));
            this.owner.backgroundExecutor.execute(new TaskRunnable3(this, str, 2));
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        synchronized (this) {
            this.owner.paused = true;
            this.owner.putEntry(Strings.StringDecoder.decode(""), false,
                    Strings.StringDecoder.decode(""),
                    (int) (zzt.zzB().elapsedRealtime() - this.owner.startTimeMs));
            // The exception set here has no message or cause, so th itself does not reach
            // initResult.
            this.owner.initResult.setException(new Exception());
        }
    }
}
