/*
 * Merges and freezes list-typed fields reached by raw memory offset. mergeField first makes the
 * target list appendable, swapping in a copy when it is empty or read-only, then appends the
 * source; makeImmutable swaps in, or freezes in place, a read-only form.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListFieldMerger extends FieldMerger {
    /**
     * Runtime class of the JDK's unmodifiable-list wrapper, used to detect lists already wrapped.
     */
    public static final Class<?> UNMODIFIABLE_LIST_CLASS =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void mergeField(Object target, Object source, long offset) {
        List that = (List) UnsafeAccess.getObject(source, offset);
        int siz = that.size();
        List to = (List) UnsafeAccess.getObject(target, offset);

        // An empty target is replaced by a new list sized for the source, but since size1 is then
        // 0, the field finally holds the source list object itself, shared rather than copied.
        if (to.isEmpty()) {
            if (to instanceof ProtoList)
                to = new ArrayBackedList(siz);
            else if (to instanceof ManagedList && to instanceof ObjectList)
                to = ((ObjectList) to).mutableCopyWithCapacity(siz);
            else
                to = new ArrayList(siz);

            UnsafeAccess.putObject(target, offset, to);
        } else {
            List result;
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(to.getClass())) {

                result = new ArrayList(to.size() + siz);

                result.addAll(to);
                UnsafeAccess.putObject(target, offset, result);

                to = result;
            } else if (to instanceof ReadOnlyList) {

                result = new ArrayBackedList(to.size() + siz);

                result.addAll(result.size(), (ReadOnlyList) to);
                UnsafeAccess.putObject(target, offset, result);

                to = result;
            } else if (to instanceof ManagedList && to instanceof ObjectList) {

                ObjectList oList = (ObjectList) to;
                if (!oList.isModifiable()) {
                    to = oList.mutableCopyWithCapacity(to.size() + siz);
                    UnsafeAccess.putObject(target, offset, to);
                }
            }
        }


        // Example: target [x] and source [a, b] give [x, a, b] in the target field; an empty
        // target with source [a, b] leaves the source list itself there.
        int size1 = to.size();
        int size2 = that.size();

        if (size1 > 0 && size2 > 0)
            to.addAll(that);

        UnsafeAccess.putObject(target, offset, size1 > 0 ? to : that);
    }

    @Override
    public final void makeImmutable(Object target, long offset) {

        List list = (List) UnsafeAccess.getObject(target, offset);
        List valueList;
        // A ProtoList is swapped for the result of its mutableCopy; already wrapped lists are left
        // as they are.
        if (list instanceof ProtoList)
            valueList = ((ProtoList) list).mutableCopy();
        else {
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass()))
                return;
            if ((list instanceof ManagedList) && (list instanceof ObjectList)) {
                ObjectList oList = (ObjectList) list;
                // ObjectList values are frozen in place instead of being replaced.
                if (oList.isModifiable()) oList.makeImmutable();
                return;
            }
            valueList = Collections.unmodifiableList(list);
        }

        UnsafeAccess.putObject(target, offset, valueList);
    }
}
