/*
 * Runnable whose kind picks one action on its target: disconnecting a service connection,
 * refreshing a video frame, pushing volume to a player, destroying a web view, cancelling a signal
 * handler, draining an event buffer, or completing a task with a ClearcutSink. The target must
 * match the type that its case casts it to.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class TaskRunnable5 implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable5(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ServiceConnectionHolder.disconnect((ServiceConnectionHolder) target);
                return;
            case 1:
                VideoFrameListener videoFrameListener = ((VideoPlayerView) target).frameListener;
                if (videoFrameListener != null) {
                    ((AdVideoView) videoFrameListener).refreshFrame();
                    return;
                }
                return;
            case 2:
                VideoTextureView2 textureView = (VideoTextureView2) target;
                VolumeController volumeController = textureView.volumeController;
                // Muted or inactive controllers send 0; otherwise the stored volume, e.g. 0.6f,
                // passes through unchanged.
                float f = volumeController.muted ? 0.0f : volumeController.volume;
                if (!volumeController.active) {
                    f = 0.0f;
                }
                com.google.android.gms.internal.ads.W_2 player = textureView.player;
                if (player != null) {
                    try {
                        // Keeps the IOException handler valid even if no call below declares it.
                        if (false) {
                            throw (IOException) null;
                        }
                        LockedPlayer lockedPlayer = player.d5;
                        // When player.d5 is null, the volume is dropped without a warning.
                        if (lockedPlayer != null) {
                            lockedPlayer.setVolume(f);
                            return;
                        }
                        return;
                    } catch (IOException e) {
                        AdLogger.logWarnThrowable("", e);
                        return;
                    }
                } else {
                    // A missing player only logs a warning.
                    AdLogger.warn(Strings.StringDecoder.decode(""));
                    return;
                }
            case 3:
                ((AdWebView) target).destroy();
                return;
            case 4:
                ((ScheduledSignalHandler) target).cancel();
                return;
            case 5:
                EventBatchBuffer buffer = (EventBatchBuffer) target;
                // Events leave the queue one at a time before they reach the delegate, so anything
                // the delegate adds to the same queue is drained in this loop too.
                while (!buffer.queue.isEmpty()) {
                    buffer.delegate.accept((PendingEvent) buffer.queue.remove());
                }
                return;
            default:
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
                NoOpAdCallback noOpAdCallback = new NoOpAdCallback();
                Strings.StringDecoder.decode("");
                Strings.StringDecoder.decode("");
                // TaskCompletionSource.setResult throws if the task already has a result, so this
                // case can complete a given source only once.
                taskCompletionSource.setResult(new ClearcutSink(noOpAdCallback));
                return;
        }
    }
}
