/*
 * Value object holding a version code, a byte array and an offset and length into it. Equality and
 * hashing use all four fields.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class BinaryRecord {
    public final int versionCode;
    public final byte[] payload;
    public final int offset;
    public final int length;

    public BinaryRecord(int versionCode, byte[] payload, int offset, int length) {
        this.versionCode = versionCode;
        this.payload = payload;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && BinaryRecord.class == obj.getClass()) {
            BinaryRecord binaryRecord = (BinaryRecord) obj;
            // The whole payload array is compared by content, not just the slice given by offset
            // and length, so records with the same slice but different surrounding bytes are not
            // equal.
            return this.versionCode == binaryRecord.versionCode && this.offset == binaryRecord.offset && this.length == binaryRecord.length && Arrays.equals(this.payload, binaryRecord.payload);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with a factor of 31. For version 1, a null payload (hash 0), offset 0
        // and length 4, the result is ((31·31)+0)·31+4 = 29,795.
        return (((((this.versionCode * 31) + Arrays.hashCode(this.payload)) * 31) + this.offset) * 31) + this.length;
    }
}
