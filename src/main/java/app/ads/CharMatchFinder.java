/*
 * Splitter step that treats each single character accepted by the predicate as a separator.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CharMatchFinder extends StringSplitIterator {
    public final MultiTypeHandler splitter;

    public CharMatchFinder(MultiTypeHandler splitter, MediationCallbackAdapter adapter, CharSequence charSequence) {
        super(adapter, charSequence);
        this.splitter = splitter;
    }

    @Override
    public final int findSeparatorStart(int i) {
        CharPredicate charPredicate = (CharPredicate) this.splitter.source;
        CharSequence charSequence = this.input;
        int length = charSequence.length();
        StringDecoder.decode("");
        PayloadBuilder.checkPositionIndex(i, length);
        while (i < length) {
            if (charPredicate.matchesChar(charSequence.charAt(i))) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public final int findSeparatorEnd(int i) {
        // Separators are exactly one character long, so the next piece starts at the match index
        // plus one.
        return i + 1;
    }
}
