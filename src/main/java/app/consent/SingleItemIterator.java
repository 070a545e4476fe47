/*
 * Iterates over exactly one value. hasNext is true until the first next call, which returns the
 * value, even if null; later calls throw NoSuchElementException.
 */
package app.consent;

import java.util.NoSuchElementException;

public final class SingleItemIterator extends ReadOnlyIterator {
  public final Object value;
  public boolean consumed;

  public SingleItemIterator(Object value) {
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (consumed) {
      throw new NoSuchElementException();
    } else {
      consumed = true;
      return value;
    }
  }

}
