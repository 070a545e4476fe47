/*
 * Immutable pair of nullable strings. Its equality holds against any PairBase, comparing through
 * that type's accessors, so other implementations can equal this one.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import androidx.annotation.Nullable;

public final class StringPair2 extends PairBase
{
    public final String first;
    public final String second;
    
    public StringPair2(final String first, final String second) {
        this.first = first;
        this.second = second;
    }
    
    @Nullable
    @Override
    public final String first() {
        return this.first;
    }
    
    @Nullable
    @Override
    public final String second() {
        return this.second;
    }
    
    @Override
    public final boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // Each side matches when both values are null or equals holds. The labeled break jumps to
        // false at the first mismatch.
        if (obj instanceof PairBase) {
            final PairBase pairBase = (PairBase)obj;
            final String first = this.first;
            Label_0110: {
                if (first == null) {
                    if (pairBase.first() != null) {
                        break Label_0110;
                    }
                }
                else if (!first.equals(pairBase.first())) {
                    break Label_0110;
                }
                final String second = this.second;
                if (second == null) {
                    if (pairBase.second() == null) {
                        return true;
                    }
                }
                else if (second.equals(pairBase.second())) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        int hashCode = 0;
        final String first = this.first;
        int hashCode2;
        if (first == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = first.hashCode();
        }
        // The hash is ((h1 ^ p) * p) ^ h2 with the prime p = 1000003, and a null part counts as 0.
        // For example, two nulls give 1000003 * 1000003, which wraps on int overflow.
        final int n = 1000003;
        final int n2 = hashCode2 ^ n;
        final String second = this.second;
        if (second != null) {
            hashCode = second.hashCode();
        }
        return n2 * n ^ hashCode;
    }
    
    @Override
    public final String toString() {
        final String first = this.first;
        final String second = this.second;
        final StringBuilder sb = new StringBuilder();
        // A null part is printed as the text null by StringBuilder.append.
        sb.append(Strings.StringDecoder.decode(""));
        sb.append(first);
        sb.append(Strings.StringDecoder.decode(""));
        sb.append(second);
        sb.append(Strings.StringDecoder.decode(""));
        return sb.toString();
    }
}
