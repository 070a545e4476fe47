/*
 * Marks a separator 4000 characters past each start position, with zero width because its end
 * equals its start.
 */
package app.ads;

public final class ChunkSplitter extends StringSplitIterator {
    public ChunkSplitter(MediationCallbackAdapter adapter, CharSequence chars) {
        super(adapter, chars);
    }

    @Override
    public final int findSeparatorStart(int p1) {
        int length = this.input.length();
        // For a start of 0 and an input length of 9000 this gives 4000, while once start plus 4000
        // reaches the length it returns -1 to report no further separator.
        int end = p1 + 4000;
        return end < length? end: -1;
    }

    @Override
    public final int findSeparatorEnd(int p1) {
        return p1;
    }
}
