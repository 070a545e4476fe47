/*
 * Reads from a ByteSource with a separate peek mode, keeping peeked bytes in buffer so later reads
 * return them before touching the source again. buffer[0, bufferLimit) holds bytes that start at
 * streamPosition and were peeked but not yet read, and bufferPosition is the peek cursor inside
 * that range, so the peek position is streamPosition plus bufferPosition. Reads first drain and
 * compact the buffered bytes, then go to the source. Every source access passes through
 * readSource, which checks for interruption and turns an early end into EOFException unless an end
 * before any byte is allowed.
 */
package app.ads;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class BufferedStreamReader implements ExtractorInput2 {
    public final ByteSource dataSource;
    public final long streamLength;
    /**
     * Scratch target for source bytes that are consumed without being buffered, such as skipped
     * bytes.
     */
    public final byte[] peekBuffer;
    public byte[] buffer;
    public long streamPosition;
    public int bufferPosition;
    public int bufferLimit;

    static {
        ModuleRegistry.register(Decoders.StringDecoder.decode(""));
    }

    public BufferedStreamReader(ByteSource dataSource, long position, long length) {
        this.dataSource = dataSource;
        this.streamLength = length;
        this.streamPosition = position;
        // The initial 64 KiB buffer is grown by ensureCapacity and shrunk again by compactBuffer.
        this.buffer = new byte[64 * 1024];
        this.peekBuffer = new byte[4 * 1024];
    }
    @Override
    public final int peek(byte[] b, int off, int len) throws IOException {
        // Makes room for len bytes past the peek cursor before anything is read into buffer at
        // that point.
        ensureCapacity(len);
        // With nothing buffered past the cursor, a single source read of up to len bytes is made,
        // and an end of stream before any byte returns -1. Otherwise only bytes already buffered
        // are returned; they are never topped up from the source.
        if (bufferLimit - bufferPosition == 0) {
            int bytesRead = readSource(buffer, bufferPosition, len, 0, true);
            if (bytesRead == -1) return -1;
            bufferLimit += bytesRead;
            len = bytesRead;
        } else {
            len = Math.min(len, bufferLimit - bufferPosition);
        }
        System.arraycopy(buffer, bufferPosition, b, off, len);
        bufferPosition += len;
        return len;
    }
    @Override
    public final void peekFully(byte[] b, int off, int len) throws IOException {
        peekFullyOrEnd(b, off, len, false);
    }

    @Override
    public final void resetPeekPosition() {
        bufferPosition = 0;
    }
    @Override
    public final long getPeekPosition() {
        return streamPosition + bufferPosition;
    }
    /**
     * Advances the peek cursor by len, reading from the source until at least len bytes lie past
     * it. Returns false only when allowEnd is set and the source ends before any of the missing
     * bytes arrive; ending part-way throws EOFException from readSource.
     */
    public final boolean advancePeekPosition(int len, boolean allowEnd) throws IOException {
        ensureCapacity(len);
        int available = bufferLimit - bufferPosition;
        while (available < len) {
            // available counts the bytes buffered past the cursor, so the read appends at
            // bufferPosition plus available and asks only for the shortfall.
            available = readSource(buffer, bufferPosition, len, available, allowEnd);
            if (available == -1) return false;
            bufferLimit = bufferPosition + available;
        }
        bufferPosition += len; return true;
    }
    public final boolean trySkipFully(int len) throws IOException {
        // Skipping first discards up to len buffered bytes, then reads the remainder from the
        // source into peekBuffer and throws it away.
        int skipped = Math.min(bufferLimit, len);
        compactBuffer(skipped);
        while (skipped < len && skipped != -1) {
            // The offset -skipped cancels readSource adding skipped, so each chunk lands at
            // peekBuffer[0], and the length caps every chunk at peekBuffer.length. For len 10000
            // with nothing buffered, the reads ask for 4096, 4096, then 1808 bytes.
            skipped = readSource(peekBuffer, -skipped, Math.min(len, skipped + peekBuffer.length), skipped, false);
        }
        updatePosition(skipped);
        return skipped != -1;
    }
    @Override
    public final void skipFully(int len) throws IOException {
        trySkipFully(len);
    }
    @Override
    public final void advancePeekPosition(int len) throws IOException {
        advancePeekPosition(len, false);
    }
    @Override
    public final boolean peekFullyOrEnd(byte[] target, int offset, int length, boolean allowEnd) throws IOException {
        if (!advancePeekPosition(length, allowEnd)) return false;
        // advancePeekPosition has already moved the cursor past these bytes, so they start length
        // bytes behind it.
        System.arraycopy(buffer, bufferPosition - length, target, offset, length);
        return true;
    }
    public final int readSource(byte[] target, int offset, int length, int bytesAlreadyRead, boolean allowEnd) throws IOException {
        // Interruption is checked before every source read, so read loops stop on a cancelled
        // thread.
        if (Thread.interrupted()) throw new InterruptedIOException();
        int bytesRead = dataSource.read(target, offset + bytesAlreadyRead, length - bytesAlreadyRead);
        if (bytesRead == -1) {
            // An end is accepted only when allowEnd is set and no bytes of this request have
            // arrived; ending part-way always throws EOFException.
            if (bytesAlreadyRead != 0 || !allowEnd) throw new EOFException();
            return -1;
        }
        // Returns the running total for the request, and callers loop on it until it reaches the
        // requested length.
        return bytesAlreadyRead + bytesRead;
    }
    /**
     * Grows buffer when the peek cursor plus additionalCapacity would overrun it, passing twice
     * the current length and two bounds derived from the required length to ArrayUtil.clamp.
     */
    public final void ensureCapacity(int additionalCapacity) {
        int requiredLength = bufferPosition + additionalCapacity;
        if (requiredLength > buffer.length) {
            int newLength = ArrayUtil.clamp(buffer.length * 2, 65536 + requiredLength, requiredLength + 524288);
            buffer = Arrays.copyOf(buffer, newLength);
        }
    }
    /**
     * Drops the first bytesConsumed buffered bytes, shifts the rest to index 0 and resets the peek
     * cursor. A buffer with more than 512 KiB to spare is replaced by one of the remaining size
     * plus 64 KiB; for example, a 1 MiB buffer holding 1000 bytes becomes 66536 bytes long.
     */
    public final void compactBuffer(int bytesConsumed) {
        int bytesRemaining = bufferLimit - bytesConsumed;
        bufferLimit = bytesRemaining;
        bufferPosition = 0;
        byte[] newBuffer = buffer;
        if (bytesRemaining < buffer.length - 524288) {
            newBuffer = new byte[65536 + bytesRemaining];
        }
        System.arraycopy(buffer, bytesConsumed, newBuffer, 0, bytesRemaining);
        buffer = newBuffer;
    }
    @Override
    public final int readByte() throws IOException {
        int bytesConsumed = Math.min(bufferLimit, 1);
        // Drops one buffered byte if any is held. Only when nothing is buffered is a single byte
        // read from the source into peekBuffer.
        compactBuffer(bytesConsumed);
        if (bytesConsumed == 0) {
            bytesConsumed = readSource(peekBuffer, 0, Math.min(1, peekBuffer.length), 0, true);
        }
        updatePosition(bytesConsumed);
        return bytesConsumed;
    }
    @Override
    public final int read(byte[] target, int offset, int length) throws IOException {
        int bytesRead = 0;
        // Serves only bytes already buffered whenever there are any, even if fewer than length,
        // and goes to the source only when none are held.
        if (bufferLimit != 0) {
            bytesRead = Math.min(bufferLimit, length);
            System.arraycopy(buffer, 0, target, offset, bytesRead);
            compactBuffer(bytesRead);
        }
        if (bytesRead == 0) {
            bytesRead = readSource(target, offset, length, 0, true);
        }
        updatePosition(bytesRead);
        return bytesRead;
    }
    @Override
    public final boolean readFullyOrEnd(byte[] target, int offset, int length, boolean allowEnd) throws IOException {
        int bytesConsumed = 0;
        if (bufferLimit != 0) {
            bytesConsumed = Math.min(bufferLimit, length);
            System.arraycopy(buffer, 0, target, offset, bytesConsumed);
            compactBuffer(bytesConsumed);
        }
        // Any shortfall left after the buffered bytes is read from the source straight into
        // target. The result is false only when nothing was buffered, allowEnd is set and the
        // source ends at once.
        while (bytesConsumed < length && bytesConsumed != -1) {
            bytesConsumed = readSource(target, offset, length, bytesConsumed, allowEnd);
        }
        updatePosition(bytesConsumed);
        return bytesConsumed != -1;
    }

    @Override
    public final void readFully(byte[] target, int offset, int length) throws IOException {
        readFullyOrEnd(target, offset, length, false);
    }
    public final void updatePosition(int bytesRead) {
        // -1 marks an end of stream with no bytes, so the position is left unchanged.
        if (bytesRead != -1) {
            streamPosition += bytesRead;
        }
    }
    @Override
    public final long getPosition() {
        return streamPosition;
    }
    @Override
    public final long getLength() {
        return streamLength;
    }
}
