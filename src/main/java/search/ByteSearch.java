package search;

/** Finds a byte pattern in a buffer. */
public final class ByteSearch {
    public static int indexOf(byte[] buffer, byte[] pattern) {
        outer:
        for (int i = 0; i <= buffer.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (buffer[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
