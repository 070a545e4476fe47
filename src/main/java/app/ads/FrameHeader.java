package app.ads;

/**
 * Immutable description of a frame: its size, row stride, format code and the raw bytes the caller
 * supplied.
 */
public final class FrameHeader {

    public final int width;
    public final int height;

    public final int rowStride;

    public final int format;
    public final byte[] data;

    /**
     * data is kept by reference, so later changes to the array are visible here.
     */
    public FrameHeader(int ignored, int width, int height, int rowStride, int format, byte[] data) {
        // The first argument is not stored.
        this.width = width;
        this.height = height;
        this.rowStride = rowStride;
        this.format = format;
        this.data = data;
    }
}
