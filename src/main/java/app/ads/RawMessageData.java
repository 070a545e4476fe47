/*
 * Keeps a message's default instance, info string and object array, and when built decodes an int
 * of flags from the start of info.
 */
package app.ads;

public final class RawMessageData implements MessageData {
    public final KeyProto schema;
    public final String text;
    public final java.lang.Object[] objects;
    public final int flags;

    public RawMessageData(KeyProto defaultInstance, String info, java.lang.Object[] objects) {
        this.schema = defaultInstance;
        this.text = info;
        this.objects = objects;
        // info must hold at least one char. A run of chars at or above 55296 must end in a smaller
        // char, or charAt throws.
        char charAt = info.charAt(0);
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags spanning several chars are packed 13 bits per char.
        int value = charAt & 8191;
        // For example, chars 55301 and 3 give 55301 & 8191 = 6149, then flags 6149 | (3 << 13) =
        // 30725.
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            char next = info.charAt(index);
            if (next >= 55296) {
                value |= (next & 8191) << shift;
                shift += 13;
                index = nextIndex;
            } else {
                this.flags = value | (next << shift);
                return;
            }
        }
    }

    @Override // app.ads.MessageData
    public final KeyProto getSchema() {
        return this.schema;
    }

    @Override // app.ads.MessageData
    public final boolean isProto2() {
        return (this.flags & 2) == 2;
    }

    @Override // app.ads.MessageData
    public final int getSyntax() {
        // A set bit 1 gives 1 and a clear one gives 2; isProto2 tests bit 2 separately.
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
