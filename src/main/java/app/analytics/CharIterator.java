/*
 * Walks the text of a StringValue one char at a time and returns each char as a new one-char
 * StringValue; position holds the index of the next char.
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharIterator implements Iterator {
    public final StringValue string;
    public int position;

    public CharIterator(StringValue stringValue) {
        this.string = stringValue;
        this.position = 0;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.string.value.length();
    }

    @Override // java.util.Iterator
    public final Object next() {
        int i = this.position;
        StringValue stringValue = this.string;
        // Past the end, next throws NoSuchElementException; for "ab" it yields "a", then "b", then
        // throws.
        if (i >= stringValue.value.length()) {
            throw new NoSuchElementException();
        }
        String str = stringValue.value;
        this.position = i + 1;
        return new StringValue(String.valueOf(str.charAt(i)));
    }
}
