/*
 * Reads a sample-size table header from a box: after 12 bytes it reads a shared sample size and
 * then a sample count. A shared size of 0 is stored as -1, and getDepth then reads each sample's
 * size from the stream.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class FixedSampleTable implements IntMetadata {
    public final ParsableBytes stream;
    public final int fixedSampleSize;
    public final int sampleCount;

    public FixedSampleTable(LeafBox box, FormatFlags format) {
        this.stream = box.data;
        // The shared size field starts 12 bytes into the box data.
        this.stream.setPosition(12);
        int sampleSize = this.stream.readNonNegativeIntBe();
        if (StringDecoder.decode("").equals(format.mimeType)) {
            int frameSize = ArrayUtil.getFrameSize(format.encoding, format.channelCount);
            // For the format whose mime type equals the decoded string, a size of zero or one that
            // is not a multiple of the frame size is replaced by the frame size; e.g. size 6 with
            // frame size 4 becomes 4.
            if (sampleSize == 0 || sampleSize % frameSize != 0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                DebugLog.warn();
                sampleSize = frameSize;
            }
        }
        this.fixedSampleSize = sampleSize == 0 ? -1 : sampleSize;
        this.sampleCount = this.stream.readNonNegativeIntBe();
    }

    @Override
    public final int getWidth() {
        return this.fixedSampleSize;
    }

    @Override
    public final int getHeight() {
        return this.sampleCount;
    }

    @Override
    public final int getDepth() {
        int i = this.fixedSampleSize;
        // With per-sample sizes each call reads the next int, so calls must follow sample order.
        return i == -1 ? this.stream.readNonNegativeIntBe() : i;
    }
}
