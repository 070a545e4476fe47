/*
 * Keeps its own position alongside the RandomAccessFile pointer and compares it with a fixed
 * length to bound every transfer. Seek sets both to the same clamped value, and read and write
 * advance the tracked value by what they moved. Skip instead reads the position back from the real
 * pointer. A closed flag set once by close makes most later calls throw an IOException.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.impl;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.utils.CloseableUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicBoolean;

// Fixed-length file buffer; seeks, reads and writes are clamped to the preallocated length.
final class PreallocatedFileBuffer implements Buffer2 {
    /**
     * The size fixed at construction; size() returns it without touching the file.
     */
    private long length;
    /**
     * Mirrors the file pointer; seek, read, write and skip each update it so that it matches the
     * pointer after the call.
     */
    private long position;
    private File file;
    private AtomicBoolean closed = new AtomicBoolean(false);
    private RandomAccessFile raf;

    public PreallocatedFileBuffer(long length, File file) throws IOException {
        this.length = length;
        this.file = file;
        file.getParentFile().mkdirs();
        try {
            this.raf = new RandomAccessFile(file, StringDecoder.decode(""));
            // setLength cuts or extends the file to exactly length bytes, so existing content
            // beyond it is lost. The contents of any extended region are not defined.
            this.raf.setLength(this.length);
        } catch (Exception e) {
            CloseableUtils.close(this.raf);
            throw new IOException(new StringBuilder(StringDecoder.decode("")).append(file.getAbsolutePath()).append(StringDecoder.decode("")).append(e.getMessage()).toString(), e);
        }
    }

    @Override
    public final void ensureOpen() throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
    }

    @Override
    public final long size() {
        return this.length;
    }

    @Override
    public final long position() throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
        return this.position;
    }

    @Override
    public final void close() {
        if (this.closed.getAndSet(true)) {
            return;
        }
        CloseableUtils.close(this.raf);
    }

    @Override
    public final void seek(long position) throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
        if (position < 0) {
            position = 0;
        } else {
            // For example, with length 100, seek(-5) goes to 0 and seek(150) goes to 100. At 100 a
            // read then returns -1 and a write returns 0.
            long limit = this.length;
            if (position > limit) {
                position = limit;
            }
        }
        this.position = position;
        this.raf.seek(position);
    }

    @Override
    public final void write(int b) throws IOException {
        write(new byte[]{(byte) b});
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        write(bytes, 0, bytes.length);
    }

    @Override
    public final synchronized long skip(long count) throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
        int skipCount = (int) count;
        if (skipCount != count) {
            throw new IOException(StringDecoder.decode("").concat(String.valueOf(count)));
        }
        // skipBytes does not move past the file's end, so while the file is still length bytes the
        // tracked position stays in range. Reading the pointer back keeps the two in step.
        long skip = this.raf.skipBytes(skipCount);
        this.position = this.raf.getFilePointer();
        return skip;
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        return read(bytes, 0, bytes.length);
    }

    @Override
    public final int read(byte[] bytes, int i, int length) throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
        if (bytes != null && length > 0 && i >= 0 && i < bytes.length) {
            if (i + length > bytes.length) {
                length = bytes.length - i;
            }
            synchronized (this) {
                long current = this.position;
                long limit = this.length;
                // At the limit, reads report end of stream. Otherwise the count is cut to what
                // remains: position 90, length 100 and a request of 25 read at most 10.
                if (current == limit) {
                    return -1;
                }
                if (current + length > limit) {
                    length = (int) (limit - current);
                }
                int read = this.raf.read(bytes, i, length);
                if (read == -1) {
                    return -1;
                }
                // Advances by the bytes actually read, which may be fewer than requested.
                this.position += read;
                return read;
            }
        }
        return 0;
    }

    @Override
    public final int write(byte[] bytes, int i, int length) throws IOException {
        if (this.closed.get()) {
            throw new IOException(StringDecoder.decode(""));
        }
        if (bytes == null || bytes.length == 0 || length <= 0 || i < 0 || i >= bytes.length) {
            return 0;
        }
        if (i + length > bytes.length) {
            length = bytes.length - i;
        }
        synchronized (this) {
            long current = this.position;
            long limit = this.length;
            // A full buffer accepts nothing and returns 0 instead of growing the file. Otherwise
            // the write is shortened: at position 95 of 100, a 20-byte write stores 5 and returns
            // 5.
            if (current == limit) {
                return 0;
            }
            if (current + length > limit) {
                length = (int) (limit - current);
            }
            this.raf.write(bytes, i, length);
            this.position += length;
            return length;
        }
    }

    @Override
    public final int read() throws IOException {
        byte[] bytes = new byte[1];
        // A return of 0 or -1 becomes -1, and masking keeps byte values in 0..255.
        if (read(bytes) <= 0) {
            return -1;
        }
        return bytes[0] & 0xFF;
    }

    @Override
    public final File getFile() {
        return this.file;
    }
}
