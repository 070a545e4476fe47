/*
 * Produces an unmodifiable set that unites two kinds of provider: each primary provider supplies a
 * single element, and each secondary provider supplies a collection. Sizes are counted first so
 * the HashSet can be presized, then every element is added, with duplicates collapsing.
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class UnionSetProvider implements Provider2 {
    public static final int SEED = 0;
    public final List primaryProviders;
    public final List secondaryProviders;

    static {
        OptionalValue.of(Collections.emptySet());
    }

    public UnionSetProvider(List list, List list2) {
        this.primaryProviders = list;
        this.secondaryProviders = list2;
    }

    public static UnionSetBuilder createPair(int individualSize, int collectionSize) {
        return new UnionSetBuilder(individualSize, collectionSize);
    }

    @Override // app.ads.Provider2
    public final Set getValues() {
        // The count starts at one per primary provider and then grows by each secondary
        // collection's size. For example, 2 primaries plus collections of 3 and 4 give 9 for
        // expectedCapacity.
        int size = this.primaryProviders.size();
        ArrayList arrayList = new ArrayList(this.secondaryProviders.size());
        int size2 = this.secondaryProviders.size();
        for (int i = 0; i < size2; i++) {
            // Secondary collections are fetched once and kept in the list, so each get() runs only
            // once, for both counting and adding.
            Collection collection = (Collection) ((ValueProvider3) this.secondaryProviders.get(i)).get();
            size += collection.size();
            arrayList.add(collection);
        }
        HashSet hashSet = new HashSet(CommonUtils2.expectedCapacity(size));
        int size3 = this.primaryProviders.size();
        for (int i2 = 0; i2 < size3; i2++) {
            Object value = ((ValueProvider3) this.primaryProviders.get(i2)).get();
            // A null element from any provider throws NullPointerException instead of entering the
            // set.
            Objects.requireNonNull(value);
            hashSet.add(value);
        }
        int size4 = arrayList.size();
        for (int i3 = 0; i3 < size4; i3++) {
            for (Object obj : (Collection) arrayList.get(i3)) {
                Objects.requireNonNull(obj);
                hashSet.add(obj);
            }
        }
        // The union is wrapped as unmodifiable before it is returned.
        return Collections.unmodifiableSet(hashSet);
    }
}
