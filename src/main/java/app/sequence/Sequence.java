/*
 * A lazily evaluated source of elements, read through the iterator it hands out.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence<T> {
    Iterator<T> iterator();
}
