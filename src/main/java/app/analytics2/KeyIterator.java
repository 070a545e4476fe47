/*
 * Iterator over the key names of an EventParams bundle, each returned as a String; it delegates to
 * the bundle's key-set iterator, and remove always throws UnsupportedOperationException.
 */
package app.analytics2;

import app.strings.StringTable;

import java.util.Iterator;

public final class KeyIterator implements Iterator {
    public final Iterator keys;

    public KeyIterator(EventParams eventParams) {
        this.keys = eventParams.bundle.keySet().iterator();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException(StringTable.BarcodeHelper.decode(""));
    }

    @Override
    public final String next() {
        return (String) this.keys.next();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }
}
