/*
 * Message with a title, a count, several boolean flags, an optional TypedValue2 header and a list
 * of ResponseCallback entries. It uses the same dynamicMethod dispatch and shared default instance
 * as the other messages. bitField tracks presence: bit 1 for count, 2 for title, 8 for flagH and
 * 0x40 for header. The static setters write into a given message, and setItem replaces a list
 * entry after making the list mutable.
 */
package app.analytics;

import java.util.List;

public final class NameUtils extends GeneratedMessage implements ValueProvider {
    private static final NameUtils defaultInstance;
    private int bitField;
    private String title;
    private int count;
    private boolean flagH;
    private TypedValue2 header;
    private boolean flagJ;
    private boolean flagK;
    private boolean flagL;
    private ObjectList items;

    @Override
    public final Object dynamicMethod(int methodId) {
        switch (methodId - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                // The ten layout entries include ResponseCallback.class, the element type stored
                // in items.
                Object[] objects = {ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ResponseCallback.class, ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode(""), ProtoUtil.Decoder.decode("")};
                return new RawMessageInfo(defaultInstance, ProtoUtil.Decoder.decode(""), objects);
            case 3:
                return new NameUtils();
            case 4:
                return new DefaultRequest(null);
            case 5:
                return defaultInstance;
        }
    }
    static {
        defaultInstance = new NameUtils();
        GeneratedMessage.registerDefaultInstance(NameUtils.class, defaultInstance);

    }

    public NameUtils()
    {
        title = "";
        items = EmptyObjectList.EMPTY;
    }

    /**
     * Replaces the entry at index; the list must already hold that index because set does not grow
     * it, and the shared empty list is swapped for a mutable copy first.
     */
    public static void setItem(NameUtils message, int index, ResponseCallback value)
    {
        ObjectList items = message.items;
        if (!items.isMutable()) {
            message.items = GeneratedMessage.growList(items);
        }

        message.items.set(index, value);
    }

    public static NameUtils getDefaultInstance()
    {
        return defaultInstance;
    }

    public static void setTitle(NameUtils message, String value)
    {
        // Bit 2 marks title as set; for example, a bitField of 1 becomes 3, so hasCount stays
        // true.
        message.bitField |= 2;
        message.title = value;
    }

    public static DefaultRequest newBuilder8() {
        return (DefaultRequest) defaultInstance.newBuilder();
    }

    public final boolean isFlagL() {
        return flagL;
    }

    public final boolean hasCount() {
        return (bitField & 1) != 0;
    }
    public final boolean isFlagJ() {
        return flagJ;
    }

    public final boolean isFlagK() {
        return flagK;
    }

    public final int getCount() {
        return count;
    }

    public final boolean hasHeader() {
        return (bitField & 0x40) != 0;
    }

    public final TypedValue2 getHeader() {
        TypedValue2 typedValue2 = header;
        // An unset header reads as TypedValue2's default instance rather than null; use hasHeader
        // to tell the two apart.
        return typedValue2 == null ? TypedValue2.getDefaultInstance() : typedValue2;
    }

    public final List getItemsList() {
        return items;
    }

    public final boolean hasFlagH() {
        return (bitField & 8) != 0;
    }

    public final String getTitle() {
        return title;
    }

    public final int getItemsCount() {
        return items.size();
    }

    /**
     * Casts the entry at index to ResponseCallback; valid indexes run from 0 to getItemsCount() -
     * 1.
     */
    public final ResponseCallback getItems(int index) {
        return (ResponseCallback) items.get(index);
    }
}
