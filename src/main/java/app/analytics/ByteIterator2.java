/*
 * Iterates the bytes of a zzje source one at a time, from index 0 up to a limit read once in the
 * constructor from source.Sbp8V().
 */
package app.analytics;

import com.google.android.gms.internal.measurement.zzje;

import java.util.NoSuchElementException;

public final class ByteIterator2 extends ByteIterator {
    /**
     * Fixed at construction; the iterator does not see later changes to that count.
     */
    public final int limit;
    public final zzje source;
    /**
     * Only moves forward; once it reaches limit, hasNext is false for good.
     */
    public int position = 0;

    public ByteIterator2(zzje bytes) {
        this.source = bytes;
        limit = this.source.Sbp8V();
     }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final byte nextByte() {
        int i = this.position;
        // Reading past the end throws instead of returning a value, e.g. with limit 3 the fourth
        // call fails.
        if (i >= this.limit)
            throw new NoSuchElementException();
        this.position = i + 1;
        return this.source.J4fluk(i);
    }

}
