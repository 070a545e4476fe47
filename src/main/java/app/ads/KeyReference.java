/*
 * Value object for one key, made of its status, numeric id, type string and output prefix.
 * Equality, hashing and text formatting all use the same four fields.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Arrays;

public final class KeyReference {
    public final KeyStatusType keyStatus;

    public final int keyId;

    public final String keyType;

    public final String outputPrefix;

    public KeyReference(KeyStatusType keyStatus, int keyId, String keyType, String outputPrefix) {
        this.keyStatus = keyStatus;
        this.keyId = keyId;
        this.keyType = keyType;
        this.outputPrefix = outputPrefix;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof KeyReference)) {
            return false;
        }
        KeyReference that = (KeyReference) obj;
        // Status is compared by reference and the two strings with equals. A null keyType or
        // outputPrefix on this object makes the comparison throw a NullPointerException.
        return this.keyStatus == that.keyStatus
                && this.keyId == that.keyId
                && this.keyType.equals(that.keyType)
                && this.outputPrefix.equals(that.outputPrefix);
    }

    public int hashCode() {
        // Hashes the same four fields in the same order as equals, with keyId boxed, so equal
        // objects hash equally.
        return Arrays.hashCode(
                new Object[]{this.keyStatus, this.keyId, this.keyType, this.outputPrefix});
    }

    public String toString() {
        return String.format(
                Strings.StringDecoder.decode(""),
                this.keyStatus, this.keyId, this.keyType, this.outputPrefix);
    }
}
