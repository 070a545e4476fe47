/*
 * Consumer that reports a load start to each MediaEventListener it receives, passing the stored
 * token, index and timestamp. A duration is kept alongside these values.
 */
package app.ads;

public final class FrameWriteTask implements Consumer {
    public final EventToken target;
    public final int index;
    public final long timestamp;
    public final long duration;

    public FrameWriteTask(EventToken eventToken, int i, long j, long j2) {
        this.target = eventToken;
        this.index = i;
        this.timestamp = j;
        this.duration = j2;
    }

    @Override
    public final void accept(Object obj) {
        ((MediaEventListener) obj).onLoadStarted(this.target, this.index, this.timestamp);
    }
}
