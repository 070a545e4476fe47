/*
 * Records typed values for parameter indices starting at 1 and replays them to a visitor, reusing
 * instances from a shared pool keyed by capacity. A caller gets a buffer from obtain, fills it
 * through the put methods, lets accept replay indices 1 to size in order, and then calls recycle.
 * Each index stores a type code in types (1 null, 2 long, 3 double, 4 string, 5 bytes) and its
 * value in the matching array.
 */
package app.pool;

import app.datamatrix.BarcodeHelper;
import Flags.Checks;
import app.query.SqlTracer;
import app.query.ValueVisitor;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A pooled, reusable buffer of bound values, pooled by capacity.
 * It implements SqlTracer (to forward the values to a visitor) and ValueVisitor
 * (to receive them).
 */
public final class PooledValueBuffer implements SqlTracer, ValueVisitor {

    /**
     * Access is guarded by synchronizing on the map itself. Because the key is the capacity, the
     * pool holds at most one buffer per capacity.
     */
    public static final TreeMap<Integer, PooledValueBuffer> CACHE = new TreeMap<>();

    public final int capacity;
    public final int[] types;
    public final long[] longValues;
    public final double[] doubleValues;
    public final String[] stringValues;
    public final byte[][] bytesValues;
    /**
     * Set by obtain; getKey throws while it is still null.
     */
    public volatile String key;
    /**
     * obtain sets size to the requested capacity, not to the number of put calls, so accept visits
     * every index from 1 to size.
     */
    public int size;

    public PooledValueBuffer(int capacity) {
        this.capacity = capacity;
        // Index 0 is unused; values are bound from index 1.
        int numElements = capacity + 1;
        this.types = new int[numElements];
        this.longValues = new long[numElements];
        this.doubleValues = new double[numElements];
        this.stringValues = new String[numElements];
        this.bytesValues = new byte[numElements][];
    }

    @Override
    public void accept(ValueVisitor visitor) {
        BarcodeHelper.decode("");
        int s = size;
        // Indices whose type code is 0 (never set on a fresh buffer) match no case and are
        // skipped. A reused buffer keeps its earlier type codes and values for any index that is
        // not overwritten.
        for (int i = 1; i <= s; i++) {
            // The visitor must be a BindingProgram, or the cast throws ClassCastException.
            switch (types[i]) {
                case 1 -> ((BindingProgram) visitor).putNull(i);
                case 2 -> ((BindingProgram) visitor).putLong(i, longValues[i]);
                case 3 -> ((BindingProgram) visitor).putDouble(i, doubleValues[i]);
                case 4 -> {
                    String value = stringValues[i];
                    if (value == null) {
                        throw new IllegalArgumentException(BarcodeHelper.decode(""));
                    }
                    ((BindingProgram) visitor).putString(i, value);
                }
                case 5 -> {
                    byte[] value = bytesValues[i];
                    // putBytes stores null without complaint, so a null byte array is only
                    // rejected here, during replay.
                    if (value == null) {
                        throw new IllegalArgumentException(BarcodeHelper.decode(""));
                    }
                    ((BindingProgram) visitor).putBytes(i, value);
                }
            }
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void putBytes(int index, byte[] value) {
        BarcodeHelper.decode("");
        types[index] = 5;
        bytesValues[index] = value;
    }

    @Override
    public void putDouble(int index, double value) {
        types[index] = 3;
        doubleValues[index] = value;
    }

    @Override
    public String getKey() {
        String k = this.key;
        if (k == null) {
            throw new IllegalStateException(BarcodeHelper.decode(""));
        }
        return k;
    }

    @Override
    public void putLong(int index, long value) {
        types[index] = 2;
        longValues[index] = value;
    }

    @Override
    public void putNull(int index) {
        // Only the type code changes; the old value stays in its array but is ignored during
        // replay.
        types[index] = 1;
    }

    @Override
    public void putString(int index, String value) {
        // Null strings are rejected when they are stored, unlike byte arrays.
        Checks.checkParameterNotNull(value, BarcodeHelper.decode(""));
        types[index] = 4;
        stringValues[index] = value;
    }

    public static PooledValueBuffer obtain(String key, int capacity) {
        BarcodeHelper.decode("");

        synchronized (CACHE) {
            // Takes the smallest pooled buffer whose capacity is at least the request. For
            // example, with capacities 4 and 16 pooled, a request for 5 takes the 16 buffer and
            // sets size to 5. Removing it from the pool gives the caller sole use until recycle.
            Map.Entry<Integer, PooledValueBuffer> entry = CACHE.ceilingEntry(capacity);
            if (entry != null) {
                CACHE.remove(entry.getKey());
                PooledValueBuffer buffer = entry.getValue();
                BarcodeHelper.decode("");
                buffer.key = key; // Set the key when reusing
                buffer.size = capacity;
                BarcodeHelper.decode("");
                return buffer;
            }
        }

        // No pooled buffer is large enough, so a new one is allocated outside the lock with
        // exactly the requested capacity.
        PooledValueBuffer fresh = new PooledValueBuffer(capacity);
        BarcodeHelper.decode("");
        fresh.key = key;
        fresh.size = capacity;

        return fresh;
    }

    public void recycle() {
        synchronized (CACHE) {
            // If a buffer with the same capacity is already pooled, this one replaces it.
            CACHE.put(capacity, this);

            // Once more than 15 buffers are pooled, drop the largest until 10 remain.
            if (CACHE.size() > 15) {
                // For example, at 16 pooled buffers, 6 are removed from the largest capacity
                // downward.
                int toRemove = CACHE.size() - 10;
                Iterator<Integer> keys = CACHE.descendingKeySet().iterator();
                Checks.checkValueNotNull(keys, BarcodeHelper.decode(""));
                while (toRemove-- > 0) {
                    keys.next();
                    keys.remove();
                }
            }
        }
    }
}
