package app.util4;

import androidx.annotation.NonNull;

import app.strings.StringTable;
public final class HexUtils {
    public static final char[] HEX_DIGITS_UPPER = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    public static final char[] HEX_DIGITS_LOWER = new char[] {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /** Converts data to a hex string. */
    @NonNull
    public static String toHex(@NonNull byte[] bytes) {
        int len = bytes.length;
        StringBuilder sb = new StringBuilder(len + len);
        for (int i = 0; i < len; i++) {
            sb.append(HEX_DIGITS_UPPER[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS_UPPER[bytes[i] & 0xf]);
        }
        return sb.toString();
    }

    /** Returns a string hex representation of the bytes provided. */
    @NonNull
    public static String encodeHex(@NonNull byte[] bytes) {
        char[] hex = new char[2 * bytes.length];
        int index = 0;

        for (byte b : bytes) {
            int v = b & 0xFF;
            hex[index++] = HEX_DIGITS_LOWER[v >>> 4];
            hex[index++] = HEX_DIGITS_LOWER[v & 0xF];
        }

        return new String(hex);
    }

    /**
     * Returns a byte array from the string provided that is hex encoded.
     *
     * @throws IllegalArgumentException if the string is not a valid hex encoded string.
     */
    @NonNull
    public static byte[] decodeHex(@NonNull String string) throws IllegalArgumentException {
        int len = string.length();

        if ((len % 2) != 0) {
            throw new IllegalArgumentException(StringTable.decode(""));
        }

        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(string.substring(i, i + 2), 16);
        }
        return bytes;
    }
}
