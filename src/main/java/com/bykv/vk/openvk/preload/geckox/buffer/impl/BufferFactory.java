/*
 * Chooses a file-backed buffer implementation from a requested preallocation size, logs the class
 * that was chosen, and returns the open buffer. The caller then owns the buffer and closes it.
 */
package com.bykv.vk.openvk.preload.geckox.buffer.impl;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.bykv.vk.openvk.preload.geckox.buffer.Buffer2;
import com.bykv.vk.openvk.preload.geckox.log.GeckoLogger;

import java.io.File;
import java.io.IOException;

public final class BufferFactory {
    public static Buffer2 create(File file, long fallocateSize) throws IOException {
        Buffer2 buffer = createBuffer(file, fallocateSize);
        GeckoLogger.log(StringDecoder.decode(""), new StringBuilder(StringDecoder.decode("")).append(buffer.getClass()).toString());
        return buffer;
    }

    // A plain file buffer when no size is given, otherwise a buffer preallocated to that size.
    private static Buffer2 createBuffer(File file, long fallocateSize) throws IOException {
        // A size of zero or less selects the growable file buffer. Any positive size, for example
        // 4096, gives a buffer whose file is set to exactly that many bytes.
        if (fallocateSize <= 0) {
            try {
                return new FileBuffer(file);
            } catch (Exception e) {
                throw new IOException(new StringBuilder(StringDecoder.decode("")).append(file.getAbsolutePath()).append(StringDecoder.decode("")).append(e.getMessage()).toString(), e);
            }
        }
        try {
            return new PreallocatedFileBuffer(fallocateSize, file);
        } catch (Exception e2) {
            throw new RuntimeException(new StringBuilder(StringDecoder.decode("")).append(file.getAbsolutePath()).append(StringDecoder.decode("")).append(e2.getMessage()).toString(), e2);
        }
    }
}
