/*
 * Merges a repeated field stored at a raw memory offset from one message into another, and freezes
 * that field on request.
 */
package app.analytics;

public final class ListFieldMerger2 extends FieldMerger {

    @Override
    public final void mergeField(Object message, Object fromMessage, long offset) {
        // Merges the list stored at offset in fromMessage into the one in message.
        ObjectList list = (ObjectList) UnsafeAccess.getObject(message, offset);
        ObjectList otherList = (ObjectList) UnsafeAccess.getObject(fromMessage, offset);
        int size = list.size();
        int otherSize = otherList.size();
        // Appends only when both lists have items; e.g. 2 and 3 items, with the first list
        // immutable, grows it to room for 5 and adds the 3.
        if ((size > 0) && (otherSize > 0)) {
            if (!list.isMutable()) {
                list = list.growList(otherSize + size);
            }
            list.addAll(otherList);
        }

        // When the target list is empty, the source list object itself is stored into the target
        // message, not a copy.
        if (size > 0) {
            otherList = list;
        }

        UnsafeAccess.putObject(message, offset, otherList);
    }

    @Override
    public final void makeImmutable(Object message, long offset) {
        ((ObjectList) UnsafeAccess.getObject(message, offset)).makeImmutable();
    }

}
