/*
 * Posts itself to a message sequencer's handler and lets another thread block until a result
 * arrives. start may be called only once; it either sends message 14 carrying this waiter or, when
 * the sequencer's flag is set or its thread is dead, records failure at once. await then waits on
 * this object's monitor until setResult marks the result ready or the timeout runs out.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.aFEX_2;

import java.util.concurrent.TimeoutException;

public final class ResultWaiter {

    public final ClientFactory2 clock;
    public final MessageSender sequencer;
    public final EventCallback target;
    public final Looper looper;

    public boolean started;
    public boolean success;
    public boolean resultReady;
    @Nullable
    public Object result;
    public int loadCount;

    public ResultWaiter(MessageSender sequencer, EventCallback target, ClientFactory2 clock, Looper looper) {
        this.sequencer = sequencer;
        this.target = target;
        this.looper = looper;
        this.clock = clock;
    }

    public final Looper getLooper() { return looper;}

    public final ResultWaiter start() {
        Assertions.checkState(!started);
        started = true;
        aFEX_2 messageTarget = (aFEX_2) this.sequencer;
        synchronized (messageTarget) {
            if (messageTarget.i7Hbd2 || !messageTarget.cdhwz.getThread().isAlive()) {
               Strings.StringDecoder.decode(""); Strings.StringDecoder.decode(""); Trace2.log();
                this.setResult(false);
                return this;
            }

            ((MessageHandler) messageTarget.vKavjh).obtainMessageWithObject(14, this).sendToTarget();
            return this;
        }
    }

    public final synchronized boolean await(long timeoutMs) throws InterruptedException, TimeoutException {
        Assertions.checkState(this.started);
        // await must not be called on the looper's own thread; the assertion rejects it.
        Assertions.checkState(this.looper.getThread() != Thread.currentThread());
        long deadlineMs = SystemClock.elapsedRealtime() + timeoutMs;

        // The remaining time is recomputed after each wakeup, since wait can return early, e.g. a
        // 500 ms timeout woken at 200 ms waits again for 300 ms.
        for (long remainingMs = timeoutMs; !this.resultReady; remainingMs = deadlineMs - SystemClock.elapsedRealtime()) {
            if (remainingMs <= 0L) {
                // A timeout of zero or less throws at once unless the result is already ready.
                throw new TimeoutException(Strings.StringDecoder.decode(""));
            }

            this.wait(remainingMs);
        }

        return this.success;
    }

    public final synchronized void setResult(boolean success) {
        // Success is OR-ed in, so once it is true a later false call cannot reset it.
        this.success = success | this.success;
        this.resultReady = true;
        this.notifyAll();
    }
}
