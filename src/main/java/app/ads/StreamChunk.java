/*
 * Pairs a header with its byte payload and a mutable counter.
 */
package app.ads;

public final class StreamChunk {

    public final AdInitializer3 header;
    public final byte[] data;

    /**
     * Starts at 0 and is not changed by this class.
     */
    public int refCount;

    public StreamChunk(AdInitializer3 header, byte[] data) {
        this.header = header;
        this.data = data;
    }
}
