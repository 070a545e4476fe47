/*
 * Reads items one at a time from a seekable ByteBufferStream through the parser, keeping the
 * stream offset between reads. hasNext pre-reads into nextItem, and next hands that item over or
 * reads a fresh one. END_MARKER records that the input is exhausted. asList returns items directly
 * once reading is finished or there is no input; otherwise it wraps items and this reader in a
 * LazyIterableList.
 */
package app.ads;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import app.datamatrix.BarcodeHelper.StringDecoder;
/**
 * An {@link Iterator} which lazily reads items from a {@link ByteBufferStream}.
 */
public class MessageReader implements Iterator<BufferReader>, Closeable, AdCallback {
  /**
   * Sentinel stored in nextItem once no more items remain; it is always compared by identity.
   */
  public static final EmptyBufferHandler END_MARKER;

  public Marker parser;
  public ByteBufferStream input;

  // Mutable state since this is an iterator.
  public BufferReader nextItem = null;
  public long offset = 0;
  public long endOffset = 0;

  /**
   * List returned by asList and printed by toString; no method of this class adds to it.
   */
  public final ArrayList items = new ArrayList<>();

  static {
    StringDecoder.decode("z9fclw==");
    END_MARKER = new EmptyBufferHandler();
    ConfigAdapter.forClass(MessageReader.class);
  }

  @Override
  public final BufferReader next() {
    // A pending item from hasNext is returned and cleared first. END_MARKER falls through to the
    // exhaustion checks instead of being returned.
    if (nextItem != null && nextItem != END_MARKER) {
      BufferReader next = nextItem;
      nextItem = null;
      return next;
    } else if (input == null || offset >= endOffset) {
      nextItem = END_MARKER;
      throw new NoSuchElementException();
    } else {
      return readItem();
    }
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append(getClass().getSimpleName());
    result.append(StringDecoder.decode("xQ=="));
    for (int i = 0; i < items.size(); i++) {
      if (i > 0) {
        result.append(StringDecoder.decode("pQ=="));
      }
      result.append(items.get(i).toString());
    }
    return com.anythink.basead.click.SXt7_2.A("xw==", result);
  }

  @Override
  public void close() throws IOException {
    // Do nothing.
  }

  public final List asList() {
    if (input == null || nextItem == END_MARKER) {
      return items;
    }
    return new LazyIterableList(items, this);
  }

  @Override
  public final boolean hasNext() {
    if (nextItem == END_MARKER) {
      return false;
    } else if (nextItem != null) {
      return true;
    }
    try {
      // nextItem is null here, so next either reads a new item or throws; the exception is turned
      // into exhaustion.
      nextItem = next();
      return true;
    } catch (NoSuchElementException e) {
      nextItem = END_MARKER;
      return false;
    }
  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }

  private BufferReader readItem() {
    try {
      synchronized (input) {
        // Seek to the stored offset, read the next item and remember where it ended.
        input.seek(offset);
        BufferReader item = ((AtomReader) parser).readBox(input, this);
        offset = input.position2();
        return item;
      }
    } catch (EOFException e) {
      throw new NoSuchElementException();
    } catch (IOException e) {
      throw new NoSuchElementException();
    }
  }
}
