/*
 * Turns bytes into a printable escaped string, and also offers a helper that escapes only quotes
 * and backslashes. The byte-array and ByteString overloads wrap their input before escaping, and
 * text is first encoded as UTF-8. The core loop reads the input one byte at a time through size
 * and byteAt.
 */
package com.google.protobuf;

public final class Kzhlk_2 {
    public static String escapeBytes(byte[] input) {
        return escapeBytes(new NK1_2(input));
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private Kzhlk_2() {
    }

    public static String escapeBytes(Ya_2 input) {
        // The byte count is only a starting capacity; every escape adds characters, so the builder
        // may grow.
        StringBuilder builder = new StringBuilder(input.size());
        for (int i = 0; i < input.size(); i++) {
            int c = input.byteAt(i);
            switch (c) {
                case 7:
                    builder.append("\\a");
                    continue;
                case 8:
                    builder.append("\\b");
                    continue;
                case 9:
                    builder.append("\\t");
                    continue;
                case 10:
                    builder.append("\\n");
                    continue;
                case 11:
                    builder.append("\\v");
                    continue;
                case 12:
                    builder.append("\\f");
                    continue;
                case 13:
                    builder.append("\\r");
                    continue;
                case 34:
                    builder.append("\\\"");
                    continue;
                case 39:
                    builder.append("\\'");
                    continue;
                case 92:
                    builder.append("\\\\");
                    continue;
                default:
                    // Non-printable bytes are written as three-digit octal escapes
                    if (c < 32 || c > 126) {
                        builder.append('\\');
                        // The masks keep the low eight bits, so a sign-extended negative value
                        // gives the same digits as its unsigned byte: 200 read as -56 yields 3, 1
                        // and 0, written as \310.
                        builder.append((char) (((c >>> 6) & 3) + 48));
                        builder.append((char) (((c >>> 3) & 7) + 48));
                        c = (c & 7) + 48;
                    }
                    builder.append((char) c);
                    continue;
            }
        }
        return builder.toString();
    }

    public static String escapeBytes(ByteString input) {
        return escapeBytes(new Q_2(input));
    }

    public static String escapeText(String input) {
        // Non-ASCII characters become one escape per UTF-8 byte: é is encoded as C3 A9 and comes
        // out as \303\251.
        return escapeBytes(ByteString.copyFromUtf8(input));
    }

    public static String escapeDoubleQuotesAndBackslashes(String input) {
        // Backslashes are doubled first so the ones added before quotes are not doubled again; a"b
        // becomes a\"b.
        return input.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
