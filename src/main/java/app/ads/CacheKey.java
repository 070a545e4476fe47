/*
 * Immutable key made from a key size, a variant number and a parameter variant. Equality and
 * hashing both cover those three fields, so two keys that are equal always hash alike. The hash
 * and the text form also fold in a fixed 16.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Arrays;

public final class CacheKey extends ParametersBase {
    public final int keySize;
    public final int variant;
    public final ParameterVariant parameters;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey cacheKey = (CacheKey)obj;
        // The parameters are compared by reference, so equal keys must share the same
        // ParameterVariant instance, not just equal contents.
        if (cacheKey.keySize != this.keySize || cacheKey.variant != this.variant || cacheKey.parameters != this.parameters) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constant 16 is the same for every key, so it changes the hash value but never how
        // keys are told apart.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.keySize), Integer.valueOf(this.variant), 16, this.parameters});
    }

    @Override
    public final String toString() {
        String valueOf = String.valueOf(this.parameters);
        int variant = this.variant;
        int keySize = this.keySize;
        return com.anythink.basead.click.SXt7_2.A("", new StringBuilder(Strings.StringDecoder.decode("")).append(valueOf).append(Strings.StringDecoder.decode("")).append(variant).append(Strings.StringDecoder.decode("")).append(16).append(Strings.StringDecoder.decode("")).append(keySize));
    }

    public CacheKey(int keySize, int variant, ParameterVariant parameters) {
        this.keySize = keySize;
        this.variant = variant;
        this.parameters = parameters;
    }
}
