/*
 * Iterable whose iterator method returns the shared SecurityKit.EMPTY_ITERATOR field on every
 * call.
 */
package app.ads;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
	@Override
	public final Iterator iterator() {
		return SecurityKit.EMPTY_ITERATOR;
	}
}
