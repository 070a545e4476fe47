/*
 * Contract for a positioned byte input that offers consuming reads and non-consuming peeks. It
 * extends ByteReader and redeclares its read method. It adds fully-reading, peeking and skipping
 * variants, single-byte reads, and queries for the read position, the peek position and the total
 * length. It also declares a call that resets the peek position.
 */
package app.ads;

import java.io.IOException;

public interface ExtractorInput2 extends ByteReader {

    @Override
    int read(byte[] target, int offset, int length) throws IOException;

    boolean readFullyOrEnd(byte[] target, int offset, int length, boolean isOptional)
            throws IOException;

    void readFully(byte[] target, int offset, int length)
            throws IOException;

    void peekFully(byte[] target, int offset, int length)
            throws IOException;

    int peek(byte[] target, int offset, int length)
            throws IOException;

    void skipFully(int length) throws IOException;

    boolean peekFullyOrEnd(byte[] target, int offset, int length,
                           boolean allowEndOfInput) throws IOException;

    void skip(int length) throws IOException;

    int readByte() throws IOException;

    long getPosition();

    long getPeekPosition();

    long getLength();

    void resetPeekPosition();
}
