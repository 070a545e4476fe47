/*
 * Shared byte and hashing helpers: a charset and an empty byte array set up once at class load,
 * plus hash functions for long and boolean values.
 */
package app.analytics;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

import app.datamatrix.BarcodeHelper;

public final class ByteUtil
{
    public static final Charset CHARSET;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName(BarcodeHelper.getString(""));
        CHARSET = Charset.forName(BarcodeHelper.getString(""));
        Charset.forName(BarcodeHelper.getString(""));
        // A single zero-length array that callers can share instead of allocating new empty
        // arrays.
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    public static int hashLong(long value)
    {
        // Folds the high 32 bits into the low 32, e.g. 0x100000002 gives 1 ^ 2 = 3.
        return (int) (value ^ (value >>> 32));
    }

    public static int hashBoolean(boolean value)
    {
        // Uses the same two constants as Boolean.hashCode, so results match boxed Booleans.
        return value ? 1231 : 1237;
    }
}
