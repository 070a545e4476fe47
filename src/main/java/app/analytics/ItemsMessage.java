/*
 * Lite message with string, list, boolean, long and int fields. Every list starts as the shared
 * empty list and is replaced by a mutable copy before it is changed in place. dynamicMethod
 * answers runtime requests by number: 1 gives the initialization byte, 3 the schema info, 4 a new
 * instance, 5 a builder and 6 the shared default. Any other number gives null. Presence of the
 * name and the timestamp is tracked in a bit field.
 */
package app.analytics;

import java.util.List;

public final class ItemsMessage extends LiteMessage implements ValueProvider {
    public ItemsMessage() {
        this.name_ = "";
        this.listA_ = ObjectArrayList.EMPTY;
        this.items_ = ObjectArrayList.EMPTY;
        this.listB_ = ObjectArrayList.EMPTY;
        this.label_ = "";
        this.listC_ = ObjectArrayList.EMPTY;
        this.listD_ = ObjectArrayList.EMPTY;
        this.text_ = "";
    }

    /**
     * Presence bits: 1 marks the name and 2 marks the timestamp, as read by hasName and
     * hasTimestamp.
     */
    private int bitField0;
    private String name_;
    private ObjectList listA_;
    private ObjectList items_;
    private ObjectList listB_;
    private String label_;
    private ObjectList listC_;
    private ObjectList listD_;
    private boolean enabled_;
    private long timestamp_;
    private int type_;
    private String text_;

    public static void clearListB(ItemsMessage data) {
        // Resets to the shared empty list instead of clearing the current one, so lists that other
        // messages share are never touched.
        data.listB_ = ObjectArrayList.EMPTY;
    }

    public static void setItem(ItemsMessage data, int index, SettingsMessage2 value) {
        ObjectList items = data.items_;
        // Copy on write: a list that is not mutable, such as the shared empty one, is copied
        // before the element is replaced.
        if (!(items.isMutable())) {
            data.items_ = LiteMessage.mutableCopy(items);
        }
        data.items_.set(index, value);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The request number is shifted down by one. For example, request 3 lands on case 2 and
        // returns the schema info.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
            {
                // Decoded entries sit alongside the element classes of the repeated message
                // fields. Their order must stay in step with the info string passed with them.
                Object[] objects = new Object[17];
                objects[0] = ProtoUtil.Decoder.decode("");
                objects[1] = ProtoUtil.Decoder.decode("");
                objects[2] = ProtoUtil.Decoder.decode("");
                objects[3] = ProtoUtil.Decoder.decode("");
                objects[4] = ProtoUtil.Decoder.decode("");
                objects[5] = EntryMessage.class;
                objects[6] = ProtoUtil.Decoder.decode("");
                objects[7] = SettingsMessage2.class;
                objects[8] = ProtoUtil.Decoder.decode("");
                objects[9] = Validator.class;
                objects[10] = ProtoUtil.Decoder.decode("");
                objects[11] = ProtoUtil.Decoder.decode("");
                objects[12] = ProtoUtil.Decoder.decode("");
                objects[13] = ItemList.class;
                objects[14] = ProtoUtil.Decoder.decode("");
                objects[15] = ConfigMessage.class;
                objects[16] = ProtoUtil.Decoder.decode("");
                return new MessageInfo(DEFAULT_INSTANCE, ProtoUtil.Decoder.decode(""), objects);
            }
            case 3:
            {
                return new ItemsMessage();
            }
            case 4:
            {
                // Builder constructed with a null argument.
                return new ItemsMessageBuilder(null);
            }
            case 5:
            {
                return DEFAULT_INSTANCE;
            }
        }
        // Request 2 (case 1) and any unlisted number end here.
        return null;
    }

    public static ItemsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final ItemsMessage DEFAULT_INSTANCE;

    static {
        ItemsMessage generated = new ItemsMessage();
        DEFAULT_INSTANCE = generated;
        // Registration lets the message runtime look up the default instance by class.
        LiteMessage.registerDefaultInstance(ItemsMessage.class, generated);
    }

    public static ItemsMessageBuilder newBuilder4() {
        // Builders start from the shared default instance.
        return (ItemsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ItemsMessage getEmptyInstance() {
        // Returns the same object as getDefaultInstance.
        return DEFAULT_INSTANCE;
    }

    public final boolean hasName() {
        return (this.bitField0 & 1) != 0;
    }

    public final List getListA() {
        return this.listA_;
    }

    public final List getListD() {
        return this.listD_;
    }

    public final int getListCountC() {
        return this.listC_.size();
    }

    public final List getListC() {
        return this.listC_;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final List getListB() {
        return this.listB_;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 2) != 0;
    }

    public final int getItemCount() {
        return this.items_.size();
    }

    public final SettingsMessage2 getItem(int item) {
        // The cast throws ClassCastException if the element at that index is not a
        // SettingsMessage2.
        return (SettingsMessage2) this.items_.get(item);
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final String getText() {
        return this.text_;
    }
}
