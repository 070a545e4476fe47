/*
 * Stateless transformer that copies a list and drops null elements while keeping the order of the
 * rest. For example, [a, null, b] becomes a new list [a, b], and the input list is left unchanged.
 */
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class NonNullFilter implements Transformer2 {
    public static final NonNullFilter INSTANCE = new NonNullFilter();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        ArrayList arrayList = new ArrayList();
        for (Result next : (List<Result>) list) {
            if (next != null) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }
}
