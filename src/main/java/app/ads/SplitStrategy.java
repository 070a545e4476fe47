/*
 * Strategy that yields an iterator over the pieces of a character sequence for a given
 * TextSplitter.
 */
package app.ads;

import java.util.Iterator;

public interface SplitStrategy {
    Iterator iterator(TextSplitter splitter, CharSequence toSplit);
}
