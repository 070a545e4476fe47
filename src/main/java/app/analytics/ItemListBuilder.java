/*
 * Message holding a single list of ClientConfig entries, with the same dynamicMethod dispatch as
 * the other messages. addItem appends to the list, first replacing the shared empty list with a
 * growable copy, and getItem reads the first entry.
 */
package app.analytics;

import java.util.List;

public final class ItemListBuilder extends GeneratedMessage implements ValueProvider {
    private static final ItemListBuilder defaultInstance;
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
                Object[] objects = {ProtoUtil.Decoder.decode(""), ClientConfig.class};
                // Unlike the other messages, the layout string here is passed as a literal instead
                // of being decoded.
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new ItemListBuilder();
            case 4:
                return new ItemBuilder(null);
            case 5:
                return defaultInstance;
        }
    }

    public static void addItem(ItemListBuilder message, ClientConfig value) {
        ObjectList objectList = message.items;
        // The initial list is EmptyObjectList.EMPTY, shared by every instance, so it is replaced
        // with a grown copy before the first add.
        if (!objectList.isMutable()) {
            message.items = GeneratedMessage.growList(objectList);
        }
        message.items.add(value);
    }

    static {
        defaultInstance = new ItemListBuilder();

        GeneratedMessage.registerDefaultInstance(ItemListBuilder.class, defaultInstance);
    }

    public ItemListBuilder()
    {
        items = EmptyObjectList.EMPTY;
    }

    public static ItemListBuilder getDefaultInstance()
    {
        return defaultInstance;
    }

    public static ItemBuilder newBuilderInstance() {
        // Returns a builder from the default instance, cast to ItemBuilder, which is the type case
        // 4 creates.
        return (ItemBuilder) defaultInstance.newBuilder();
    }

    public final List getItemsList() {
        return items;
    }

    public final ClientConfig getItem() {
        // Reads index 0 with no size check, so callers need at least one item in the list.
        return (ClientConfig) items.get(0);
    }
}
