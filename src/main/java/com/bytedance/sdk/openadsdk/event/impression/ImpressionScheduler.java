/*
 * Runs the viewability polling loop on a single background HandlerThread that is created lazily.
 * Each tracker has at most one pending message, and that message's what is the tracker's key.
 * handleMessage checks the view and then advances or resets the visible streak. It then either
 * unregisters the tracker or, while the tracker is still started, re-posts it after its delay.
 * cancel removes the pending message when a tracker detaches.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import app.datamatrix.BarcodeHelper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.component.utils.Logger2;

public class ImpressionScheduler {
    /**
     * Static and shared by all trackers; null until ensureHandler succeeds.
     */
    private static ImpressionHandler handler;
    private static HandlerThread handlerThread;

    public static class ImpressionHandler extends Handler {
        public void enqueue(AbstractImpressionTracker abstractImpressionTracker) {
            if (abstractImpressionTracker == null) {
                return;
            }
            int intValue = abstractImpressionTracker.getTrackingKey().intValue();
            // Skipping when a message is already queued keeps one poll per key, so repeated
            // startTracking calls do not multiply polls.
            if (!hasMessages(intValue)) {
                Message obtain = Message.obtain();
                obtain.what = intValue;
                obtain.obj = abstractImpressionTracker;
                sendMessageDelayed(obtain, (long) abstractImpressionTracker.getMessageDelay());
            }
        }

        @Override
        public void handleMessage(Message message) {
            AbstractImpressionTracker abstractImpressionTracker = (AbstractImpressionTracker) message.obj;
            if (abstractImpressionTracker == null) {
                return;
            }
            int checkViewState = abstractImpressionTracker.checkViewState();
            // State 1 advances the streak, 2 restarts it, and any other state drops the tracker
            // and ends polling without re-posting.
            if (checkViewState == 1) {
                abstractImpressionTracker.onVisibilityTick();
            } else if (checkViewState != 2) {
                ImpressionManager.untrack(abstractImpressionTracker.getTrackingKey());
                return;
            } else {
                abstractImpressionTracker.resetVisibleTimer();
            }
            // A tracker that has reported is unregistered and not re-posted. A started tracker
            // polls again after getMessageDelay ms, for example 100 ms for area trackers.
            if (abstractImpressionTracker.isFinished()) {
                ImpressionManager.untrack(abstractImpressionTracker.getTrackingKey());
            } else if (abstractImpressionTracker.isStarted()) {
                enqueue(abstractImpressionTracker);
            }
        }

        public ImpressionHandler(Looper looper) {
            super(looper);
        }
    }

    public static void schedule(AbstractImpressionTracker abstractImpressionTracker) {
        if (abstractImpressionTracker == null) {
            return;
        }
        ensureHandler();
        ImpressionHandler impressionHandler = handler;
        if (impressionHandler != null) {
            impressionHandler.enqueue(abstractImpressionTracker);
        }
    }

    public static void cancel(AbstractImpressionTracker abstractImpressionTracker) {
        if (abstractImpressionTracker == null) {
            return;
        }
        if (handler != null) {
            try {
                int intValue = abstractImpressionTracker.getTrackingKey().intValue();
                // Any exception is ignored, for example one from a null key.
                if (handler.hasMessages(intValue)) {
                    handler.removeMessages(intValue);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Uses double-checked creation under the class lock. The handler is assigned only after the
     * thread's looper exists, and calls made after that return early.
     */
    public static void ensureHandler() {
        if (handler != null) {
            return;
        }
        try {
            if (handlerThread == null || !handlerThread.isAlive()) {
                synchronized (ImpressionScheduler.class) {
                    if (handlerThread == null || !handlerThread.isAlive()) {
                        handlerThread = new HandlerThread(BarcodeHelper.decode(""));
                        handlerThread.start();
                        handler = new ImpressionHandler(handlerThread.getLooper());
                    }
                }
            }
        } catch (Throwable th) {
            // On failure the error is logged and handler stays null, so schedule then does
            // nothing.
            Logger2.e(BarcodeHelper.decode(""), th.getMessage());
        }
    }

    public static void shutdown() {
    }
}
