/*
 * Growable list of primitive floats that implements a protobuf list. Values live in elements and
 * only the first size slots are in use; boxing to Float happens only at the List methods. Every
 * mutator calls ensureMutable before it changes storage. When the array is full, growth
 * reallocates through SXt7; addAll instead grows to the exact total.
 */
package app.analytics;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class FloatArrayList extends MutableChecker implements RandomAccess, ProtobufList {
    /**
     * Backing array whose length is the capacity, which may exceed size.
     */
    public float[] elements;
    public int size;

    static {

        FloatArrayList floatArrayList = new FloatArrayList(new float[0], 0);
        floatArrayList.mutable = false;
    }

    /**
     * Starts empty with room for ten values before the first reallocation.
     */
    public FloatArrayList() {
        this(new float[10], 0);
    }

    public final String outOfBoundsMessage(int i) {
        int currentSize = this.size;
        return text.Messages.build("", new StringBuilder(), i, "", currentSize);
    }


    /**
     * Returns an independent copy whose array has capacity i, which must be at least size. For
     * example, size 3 with i 8 gives a copy of capacity 8 holding the same 3 values.
     */
    @Override
    public final ObjectList subList(int i) {
        if (i >= this.size) {
            return new FloatArrayList(Arrays.copyOf(this.elements, i), this.size);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean add(Object obj) {
        addFloat(((Float) obj).floatValue());
        return true;
    }

    public final void addFloat(float f) {
        ensureMutable();
        int i = this.size;
        float[] fArr = this.elements;
        // A full array is replaced by a larger one, sized by SXt7 from the old length, and the old
        // values are copied over.
        if (i == fArr.length) {

            float[] fArr2 = new float[android.support.v4.media.SXt7_2.SXt7(i, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            this.elements = fArr2;
        }
        float[] fArr3 = this.elements;
        int i2 = this.size;
        this.size = i2 + 1;
        fArr3[i2] = f;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        Charset charset = ByteUtil.CHARSET;
        Objects.requireNonNull(collection);
        // Other collection types go to the superclass addAll; only another FloatArrayList gets the
        // direct array copy below.
        if (!(collection instanceof FloatArrayList)) {
            return super.addAll(collection);
        }
        FloatArrayList floatArrayList = (FloatArrayList) collection;
        int i = floatArrayList.size;
        if (i == 0) {
            return false;
        }
        int i2 = this.size;
        // Rejects a total that would overflow int, such as a size of Integer.MAX_VALUE - 1 plus
        // two more values.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        float[] fArr = this.elements;
        // Grows to exactly the combined size, so size 10 with capacity 10 plus 4 values gives
        // capacity 14.
        if (i3 > fArr.length) {
            this.elements = Arrays.copyOf(fArr, i3);
        }
        System.arraycopy(floatArrayList.elements, 0, this.elements, this.size, floatArrayList.size);
        this.size = i3;
        this.modCount++;
        return true;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final void add(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        ensureMutable();
        // An index equal to size is allowed and appends at the end.
        if (i < 0 || i > this.size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        float[] fArr = this.elements;
        int i2 = this.size;
        // With spare capacity, the tail shifts right by one in place, so add(1, x) on [a, b, c]
        // gives [a, x, b, c].
        if (i2 < fArr.length) {
            System.arraycopy(fArr, i, fArr, i + 1, i2 - i);
        } else {

            // When full, the head and tail are copied into the larger array with a one-slot gap at
            // i, so no second shift is needed.
            float[] fArr2 = new float[android.support.v4.media.SXt7_2.SXt7(i2, 3, 2, 1)];
            System.arraycopy(fArr, 0, fArr2, 0, i);
            System.arraycopy(this.elements, i, fArr2, i + 1, this.size - i);
            this.elements = fArr2;
        }
        this.elements[i] = floatValue;
        this.size++;
        this.modCount++;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatArrayList)) {
            return super.equals(obj);
        }
        FloatArrayList floatArrayList = (FloatArrayList) obj;
        if (this.size != floatArrayList.size) {
            return false;
        }
        float[] fArr = floatArrayList.elements;
        for (int i2 = 0; i2 < this.size; i2++) {
            // Compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0. hashCode uses
            // the same bits, which keeps it consistent with equals.
            if (Float.floatToIntBits(this.elements[i2]) != Float.floatToIntBits(fArr[i2])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        for (int i2 = 0; i2 < this.size; i2++) {
            i = (i * 31) + Float.floatToIntBits(this.elements[i2]);
        }
        return i;
    }

    /**
     * Uses the given array directly as storage; size must not exceed its length.
     */
    public FloatArrayList(float[] fArr, int i) {
        this.elements = fArr;
        this.size = i;
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Float.valueOf(this.elements[i]);
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Float)) {
            return -1;
        }
        float floatValue = ((Float) obj).floatValue();
        int i2 = this.size;
        for (int i3 = 0; i3 < i2; i3++) {
            // Uses == rather than bit patterns, so NaN is never found and -0.0 matches 0.0.
            if (this.elements[i3] == floatValue) {
                return i3;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.elements;
        float f = fArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift; only size shrinks.
        if (i < i2 - 1) {
            System.arraycopy(fArr, i + 1, fArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return Float.valueOf(f);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only a reversed range is checked here. The tail from i2 to size then moves down to i, so
        // removeRange(1, 3) on size 5 keeps elements 0, 3 and 4 and leaves size 3.
        if (i2 < i) {
            throw new IndexOutOfBoundsException(ProtoUtil.Decoder.decode(""));
        }
        float[] fArr = this.elements;
        System.arraycopy(fArr, i2, fArr, i, this.size - i2);
        this.size -= i2 - i;
        this.modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        float floatValue = ((Float) obj).floatValue();
        // Replaces in place and returns the old value; modCount is left alone because the size
        // does not change.
        ensureMutable();
        checkIndex(i);
        float[] fArr = this.elements;
        float f = fArr[i];
        fArr[i] = floatValue;
        return Float.valueOf(f);
    }
}
