/*
 * Supplies the first element of the ValuePair it was built with, reading it at each get() call
 * rather than at construction.
 */
package app.ads;

public final class PairFirstProvider
	implements ObjectProvider {

	public final ValuePair pair;

	public PairFirstProvider(ValuePair pair) {
		this.pair = pair;
	}

	@Override
	public final Object get() {
		return pair.first;
	}
}
