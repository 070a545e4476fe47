/*
 * Holds mutable parser state: the current type, offsets and times, an active flag, and sparse
 * arrays of pending packets and track states, plus the extractor output passed in.
 */
package app.ads;

import android.util.SparseArray;

public final class StreamParserState {
    public int currentType;
    public long currentOffset;
    public long currentTime;
    public boolean active;
    public long sampleOffset;
    public long sampleTime;
    public final MediaTrackOutput extractorOutput;
    public final SparseArray pendingPackets = new SparseArray();
    public final SparseArray trackStates = new SparseArray();
    public boolean sampleFlag;

    public StreamParserState(MediaTrackOutput MediaTrackOutput) {
        this.extractorOutput = MediaTrackOutput;
        byte[] bArr = new byte[128];
        new BufferAllocator(bArr, 0, 0);
        this.sampleFlag = false;
    }
}
