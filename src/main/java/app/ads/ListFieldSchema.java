/*
 * Handles list-valued message fields stored at a raw offset, read and written through
 * MemoryAccessor2. It can freeze a field's list, swap in a growable copy before writes, and merge
 * one object's list into another's.
 */
package app.ads;

import java.util.List;

public final class ListFieldSchema extends UnsafeFieldAccessor {
    @Override
    public final void putLong(Object obj, long offset) {
        ((ProtoList2) MemoryAccessor2.getObject2(obj, offset)).makeImmutable();
    }

    @Override
    public final List getList(Object obj, long offset) {
        ProtoList2 protoList = (ProtoList2) MemoryAccessor2.getObject2(obj, offset);
        if (!protoList.isMutable()) {
            int size = protoList.size();
            protoList = protoList.withCapacity(size == 0 ? 10 : size + size);
            MemoryAccessor2.putObject2(obj, offset, protoList);
        }
        return protoList;
    }

    @Override
    public final void copyField(Object obj, Object list, long offset) {
        ProtoList2 protoList = (ProtoList2) MemoryAccessor2.getObject2(obj, offset);
        ProtoList2 protoList2 = (ProtoList2) MemoryAccessor2.getObject2(list, offset);
        int size = protoList.size();
        int size2 = protoList2.size();
        if (size > 0 && size2 > 0) {
            if (!protoList.isMutable()) {
                protoList = protoList.withCapacity(size2 + size);
            }
            protoList.addAll(protoList2);
        }
        MemoryAccessor2.putObject2(obj, offset, size > 0 ? protoList : protoList2);
    }
}
