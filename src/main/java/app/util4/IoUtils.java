/*
 * Streams bytes from an input to an output in 1024-byte chunks and returns the count copied.
 * Streams are closed while swallowing IOException.
 */
package app.util4;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

/** Utilities for IO operations. */
@Deprecated
public final class IoUtils {
    private static final int BUFFER_SIZE = 1024;

    @Deprecated
    public static long copy(@NonNull InputStream inStream, @NonNull OutputStream outStream, boolean close)
            throws IOException {
        // When close is true, the finally block closes both streams whether the copy finished or
        // threw; with close false, the caller keeps ownership of them.
        try {
            long bytesCopied = 0;
            final byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int readBytes = inStream.read(buffer, 0, BUFFER_SIZE);
                // -1 marks end of stream; a read of 0 bytes writes nothing and the loop continues.
                if (readBytes == -1) {
                    break;
                }

                // The count is a long, so copies past Integer.MAX_VALUE bytes do not overflow.
                bytesCopied += readBytes;
                outStream.write(buffer, 0, readBytes);
            }
            return bytesCopied;
        } finally {
            if (close) {
                closeQuietly(inStream);
                closeQuietly(outStream);
            }
        }
    }

    /** Closes the given closeable, ignoring any IOException. */
    public static void closeQuietly(@Nullable Closeable c) {
        // Only IOException is swallowed; a RuntimeException from close still propagates.
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException ignored) {
        }
    }
}
