package app.ads;

import java.util.ArrayList;
import java.util.Set;

/**
 * Result provider with code 8. getResult copies the name set into a list and returns the future
 * that cTy_2.ObtS3B makes from a BundleConsumer over that list.
 */
public final class StringListSource implements ResultProvider2 {
    public final Set names;

    @Override
    public final int getCode() {
        return 8;
    }

    public StringListSource(Set set) {
        this.names = set;
    }

    @Override
    public final ExecutableFuture getResult() {
        // The copy is taken at call time in the set's iteration order, so later changes to the set
        // do not alter a returned list.
        ArrayList arrayList = new ArrayList();
        for (String add : (Set<String>) this.names) {
            arrayList.add(add);
        }
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(new BundleConsumer(arrayList, 0));
    }
}
