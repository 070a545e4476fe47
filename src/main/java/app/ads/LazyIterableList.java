/*
 * List view that pulls elements from an iterator only when they are needed and keeps them in a
 * cache list. get fills the cache up to the requested index, size drains the whole iterator, and
 * iteration goes through a ChainIterator over this list. The iterator is consumed once, so later
 * reads come from the cache.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LazyIterableList extends AbstractList {
    public static final ConfigAdapter logger = ConfigAdapter.forClass(LazyIterableList.class);
    public final List cache;
    public final Iterator source;

    public LazyIterableList(List cache, Iterator source) {
        this.cache = cache;
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        // Each call that misses adds one element and recurses. With one element cached, get(3)
        // adds three elements through three recursive calls, so a large gap uses stack depth in
        // proportion to its size.
        if (this.cache.size() > index) {
            return this.cache.get(index);
        }
        if (this.source.hasNext()) {
            this.cache.add(this.source.next());
            return get(index);
        }
        // An index past the last available element throws NoSuchElementException rather than
        // IndexOutOfBoundsException.
        throw new NoSuchElementException();
    }

    @Override
    public final Iterator iterator() {
        return new ChainIterator(this);
    }

    @Override
    public final int size() {
        String str = Strings.StringDecoder.decode("");
        logger.setName(str);
        String str2 = Strings.StringDecoder.decode("");
        logger.setName(str2);
        // Forces every remaining element into the cache so the count is exact; on an endless
        // iterator this never returns.
        while (this.source.hasNext()) {
            this.cache.add(this.source.next());
        }
        return this.cache.size();
    }
}
