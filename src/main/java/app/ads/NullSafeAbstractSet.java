package app.ads;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

/**
 * Set base that rejects a null collection in retainAll and delegates removeAll to a shared helper.
 */
public abstract class NullSafeAbstractSet extends AbstractSet {

    @Override
    public boolean retainAll(Collection collection) {
        Objects.requireNonNull(collection);
        return super.retainAll(collection);
    }

    @Override
    public boolean removeAll(Collection collection) {
        return com.google.android.gms.internal.ads.SXt7_2.CJD(this, collection);
    }
}
