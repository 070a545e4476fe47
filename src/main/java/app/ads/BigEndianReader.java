package app.ads;

import java.io.IOException;
import java.util.ArrayDeque;

public final class BigEndianReader {
    public final byte[] buffer = new byte[8];
    public ByteSource source;
    public final ArrayDeque pending = new ArrayDeque();
    public final ScratchBuffer scratch = new ScratchBuffer();
    public int position;
    public int readLength;
    public long bytesRead;

    /** Reads {@code n} bytes from the input and returns them as an unsigned big-endian value. */
    public final long readBigEndian(MediaInput input, int n) throws IOException {
        ((DefaultMediaInput) input).readFully(buffer, 0, n, false);
        long value = 0L;

        for (int i = 0; i < n; i++) {
            value = value << 8 | buffer[i] & 255;
        }

        return value;
    }
}
