/*
 * Helpers that copy codec setup values into a MediaFormat.
 */
package app.ads;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

import formula.builtins.StatusMessageFormatter;

public final class MediaFormatUtil {

    /**
     * Each byte array is wrapped, not copied, into a ByteBuffer under a key built from its list
     * index.
     */
    public static void setCsdBuffers(MediaFormat format, List buffers) {
        for (int index = 0; index < buffers.size(); ++index) {
            byte[] data = (byte[])buffers.get(index);
            String key = StatusMessageFormatter.format("", new StringBuilder(), index);
            format.setByteBuffer(key, ByteBuffer.wrap(data));
        }
    }

    public static void setOptionalInt(MediaFormat format, String key, int value) {
        // A value of -1 leaves the key unset, and any other value is written.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
