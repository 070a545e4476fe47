/*
 * Lazily splits toSplit into string pieces; subclasses locate separators through
 * findSeparatorStart and findSeparatorEnd. hasNext computes at most one piece ahead, caches it in
 * nextItem and tracks progress in state. next hands out the cached piece and sets state back to 2.
 * limit caps the number of pieces: when it reaches 1, the rest of the text becomes the last piece.
 */
package app.ads;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.annotation.CheckForNull;

public abstract class StringSplitIterator implements Iterator {
    public int limit;

    public final CharSequence toSplit;
    @CheckForNull
    public String nextItem;
    // 1: item ready, 2: not yet computed, 3: done, 4: computing
    public int state = 2;
    public int nextStart;

    public StringSplitIterator(MediationCallbackAdapter owner, CharSequence charSequence) {
        this.nextStart = 0;
        this.limit = Integer.MAX_VALUE;
        this.toSplit = charSequence;
    }

    @Override
    public final boolean hasNext() {
        int current = state;
        if (current == 4) {
            throw new IllegalStateException();
        }
        if (current == 0) {
            throw null;
        }
        if (current == 1) {
            return true;
        }
        if (current == 3) {
            return false;
        }
        // State 4 marks a computation in progress, so a reentrant hasNext during a separator
        // search throws IllegalStateException.
        state = 4;
        String substring = null;
        int start = this.nextStart;
        while (true) {
            if (this.nextStart == -1) {
                state = 3;
                break;
            }
            // Example with toSplit "a,b" and separator ",": start 0, separator found at 1, end 1,
            // separatorEnd 2, piece "a". The next call has start 2 and no separator, so end is 3,
            // nextStart becomes -1 and the piece is "b". After that, nextStart -1 sets state 3.
            int end = findSeparatorStart(this.nextStart);
            int separatorEnd;
            if (end == -1) {
                end = this.toSplit.length();
                this.nextStart = -1;
                separatorEnd = -1;
            } else {
                separatorEnd = findSeparatorEnd(end);
                this.nextStart = separatorEnd;
            }
            // start is not moved, so the skipped character still begins the next piece. Once
            // nextStart passes the text length, the split ends.
            if (separatorEnd == start) {
                // empty separator match at the start: step one char past it
                separatorEnd++;
                this.nextStart = separatorEnd;
                if (separatorEnd > this.toSplit.length()) {
                    this.nextStart = -1;
                }
                continue;
            }
            if (start < end) {
                this.toSplit.charAt(start);
            }
            if (start < end) {
                this.toSplit.charAt(end - 1);
            }
            // Once limit is down to 1, the piece stretches to the end of the text and no further
            // pieces follow. With the default Integer.MAX_VALUE, the limit is never reached in
            // practice.
            if (this.limit == 1) {
                end = this.toSplit.length();
                this.nextStart = -1;
                if (end > start) {
                    this.toSplit.charAt(end - 1);
                }
            } else {
                this.limit--;
            }
            substring = this.toSplit.subSequence(start, end).toString();
            break;
        }
        nextItem = substring;
        if (state != 3) {
            state = 1;
            return true;
        }
        return false;
    }

    @Override
    public final Object next() {
        // next calls hasNext itself, so callers may call next without checking first; when nothing
        // remains it throws NoSuchElementException.
        if (hasNext()) {
            state = 2;
            String str = nextItem;
            this.nextItem = null;
            return str;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    public abstract int findSeparatorEnd(int i);

    public abstract int findSeparatorStart(int i);
}
