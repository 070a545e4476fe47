/*
 * Tracks the latest display frame time on a dedicated handler thread. The constructor starts that
 * thread and posts message 0, which fetches the thread's Choreographer; message 1 adds a user and
 * message 2 removes one, and the frame callback stays registered only while the count is above
 * zero. While registered, doFrame records each frame timestamp and reposts itself after 500 ms.
 * Every count change runs on the handler thread, so refCount needs no lock, while lastFrameNanos
 * is volatile so other threads can read it.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import java.util.Objects;

public final class FrameTicker implements Choreographer.FrameCallback, Handler.Callback {
    public static final FrameTicker INSTANCE = new FrameTicker();
    public final Handler handler;
    public Choreographer choreographer;
    public int refCount;
    /**
     * Starts at this sentinel and is reset to it when the last user is removed, so it only holds a
     * real timestamp while frames are being observed.
     */
    public volatile long lastFrameNanos = -9223372036854775807L;

    public FrameTicker() {
        final HandlerThread handlerThread = new HandlerThread(Strings.StringDecoder.decode(""));
        handlerThread.start();
        final Looper looper = handlerThread.getLooper();
        int sdkVersion = ArrayUtil.sdkVersion;
        this.handler = new Handler(looper, this);
        // Message 0 is handled on the new thread, so Choreographer.getInstance binds to that
        // thread's looper rather than the caller's.
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public void doFrame(final long lastFrameNanos) {
        this.lastFrameNanos = lastFrameNanos;
        final Choreographer choreographer = this.choreographer;
        Objects.requireNonNull(choreographer);
        // Reposting with a 500 ms delay samples a frame about twice a second instead of on every
        // frame.
        choreographer.postFrameCallbackDelayed(this, 500L);
    }

    @Override
    public boolean handleMessage(final Message message) {
        final int what = message.what;
        boolean b = true;
        if (what != 0) {
            if (what != 1) {
                if (what != 2) {
                    b = false;
                } else {
                    final Choreographer choreographer = this.choreographer;
                    // If the Choreographer could not be obtained, the count is left unchanged, so
                    // add and remove messages then have no effect.
                    if (choreographer != null) {
                        if (--this.refCount == 0) {
                            choreographer.removeFrameCallback(this);
                            this.lastFrameNanos = -9223372036854775807L;
                        }
                    }
                }
            } else {
                final Choreographer choreographer2 = this.choreographer;
                if (choreographer2 != null) {
                    if (++this.refCount == 1) {
                        choreographer2.postFrameCallback(this);
                    }
                }
            }
        } else {
            try {
                this.choreographer = Choreographer.getInstance();
            } catch (RuntimeException ex) {
                Trace2.logError(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), ex);
            }
        }
        // Returning false for any other message code tells Handler that the message was not
        // handled here.
        return b;
    }
}
