/*
 * Parses a movie header box from a byte buffer in a fixed field order: version byte, creation and
 * modification times, timescale, duration, rate, volume, a 3x3 transform matrix and the next track
 * id. Version 1 uses 64-bit times and duration; any other version uses 32-bit fields. The fields
 * keep their declared defaults until parse runs. toString renders the parsed fields as text.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import app.support.ViewUtils;

import java.nio.ByteBuffer;
import java.util.Date;

final public class MovieHeaderBox extends BaseBox {
    /**
     * Rate and volume start at 1 and the matrix at the default matrix, so an unparsed box reports
     * these values.
     */
    public double rate = 1.0;
    public float volume = 1;
    public Date creationTime;
    public Date modificationTime;
    public long timescale;
    public long duration;
    public long nextTrackId;
    public int version;
    public TransformMatrix matrix = TransformMatrix.DEFAULT;

    public MovieHeaderBox() {
        super(Strings.StringDecoder.decode(""));

    }

    @Override
    public final void parse(ByteBuffer content) {
        int v = content.get();
        // get() returns a signed byte, so adding 256 maps negative values back to 0–255; e.g. -1
        // becomes 255.
        if (v < 0) {
            v += 256;
        }
        this.version = v;
        // three bytes following the version are skipped
        content.get();
        content.get();
        content.get();

        // Base-class initialization runs before any field is filled, and only when it has not
        // already run.
        if (!initialized) {
            initialize();
        }

        // Only version 1 selects the 64-bit layout (8+8+4+8 = 28 bytes) versus 4+4+4+4 = 16 bytes
        // otherwise, so the later reads depend on taking the correct branch.
        if (version == 1) {
            creationTime = ToolkitUtils.fromUnixSeconds(CommonUtils2.readUnsignedLong64(content));
            modificationTime = ToolkitUtils.fromUnixSeconds(CommonUtils2.readUnsignedLong64(content));
            timescale = CommonUtils2.readUnsignedInt(content);
            duration = CommonUtils2.readUnsignedLong64(content);
        } else {
            creationTime = ToolkitUtils.fromUnixSeconds(CommonUtils2.readUnsignedInt(content));
            modificationTime = ToolkitUtils.fromUnixSeconds(CommonUtils2.readUnsignedInt(content));
            timescale = CommonUtils2.readUnsignedInt(content);
            duration = CommonUtils2.readUnsignedInt(content);
        }
        rate = CommonUtils2.readFixed16_16(content);
        byte[] volumeBytes = new byte[2];
        content.get(volumeBytes);
        // Combines the two bytes big-endian into a signed 16-bit value, and dividing by 256 treats
        // it as 8.8 fixed point; e.g. bytes 0x01 0x00 give 256 and a volume of 1.0.
        short s = (short) (((volumeBytes[0] << 8) & 0xff00) | (volumeBytes[1] & 0xff));
        volume = s / 256f;
        // skipped bytes
        content.get();
        content.get();

        CommonUtils2.readUnsignedInt(content); // reserved 64 bits
        CommonUtils2.readUnsignedInt(content);
        // The nine matrix values are read row by row, with the third entry of each row in 2.30
        // format and the others in 16.16. The constructor takes them in the order a, b, c, d, u,
        // v1, w, x, y, so the argument order must stay as written.
        double a = CommonUtils2.readFixed16_16(content);
        double b = CommonUtils2.readFixed16_16(content);
        double u = CommonUtils2.readFixed2_30(content);
        double c = CommonUtils2.readFixed16_16(content);
        double d = CommonUtils2.readFixed16_16(content);
        double v1 = CommonUtils2.readFixed2_30(content);
        double x = CommonUtils2.readFixed16_16(content);
        double y = CommonUtils2.readFixed16_16(content);
        double w = CommonUtils2.readFixed2_30(content);
        matrix = new TransformMatrix(a, b, c, d, u, v1, w, x, y);

        // Skip 6 ints
        content.getInt();
        content.getInt();
        content.getInt();
        content.getInt();
        content.getInt();
        content.getInt();

        // This is the last field, and it is correct only if every earlier read advanced the buffer
        // by exactly the bytes the layout uses.
        nextTrackId = CommonUtils2.readUnsignedInt(content);
    }

    @Override
    public final String toString() {
        // Each field is appended after a label string. Timescale, duration, volume and nextTrackId
        // go through helper appenders, and the last helper also builds the final string.
        StringBuilder b = new StringBuilder();
        b.append(Strings.StringDecoder.decode(""));
        b.append(creationTime);
        b.append(Strings.StringDecoder.decode(""));
        b.append(modificationTime);
        b.append(Strings.StringDecoder.decode(""));
        ViewUtils.appendLong(b, timescale, "");
        ViewUtils.appendLong(b, duration, "");
        b.append(rate);
        b.append(Strings.StringDecoder.decode(""));
        FloatStrings.Appender.appendFloat(b, volume, "");
        return LongStrings.Appender.appendLongAndBuild(
                b.append(matrix).append(Strings.StringDecoder.decode("")), nextTrackId, "");
    }
}
