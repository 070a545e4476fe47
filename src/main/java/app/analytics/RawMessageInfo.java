/*
 * Describes a message's field layout: its default instance, an encoded template string and its
 * object table. The constructor reads a flags value from the start of the template, and isProto2
 * and getSyntax each test one bit of it.
 */
package app.analytics;

public final class RawMessageInfo implements EventSender {
    public final AppIdentity schema;
    public final String template;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(AppIdentity schema, String template, Object[] objects) {
        this.schema = schema;
        this.template = template;
        this.objects = objects;
        // A first char below 0xD800 is the whole flags value; an empty template makes charAt(0)
        // throw.
        char c = template.charAt(0);
        if (c < '\ud800') {
            flags = c;
            return;
        }
        // Flags are packed 13 bits per char until a char below the surrogate range ends them
        int value = c & 8191;
        char next;
        int index = 1;
        int shift = 13;
        for (; (next = template.charAt(index)) >= '\ud800'; shift += 13) {
            value |= (next & 8191) << shift;
            index++;
        }
        flags = (next << shift) | value;
    }

    @Override
    public final AppIdentity getSchema() {
        return schema;
    }

    @Override
    public final boolean isProto2() {
        return (flags & 2) == 2;
    }

    @Override
    public final int getSyntax() {
        // Bit 1 set gives 1 and clear gives 2; for example, flags 3 gives isProto2 true and syntax
        // 1.
        if ((flags & 1) == 1) {
            return 1;
        }
        return 2;
    }
}
