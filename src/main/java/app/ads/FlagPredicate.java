/*
 * Accepts the integers 0, 1, 2 and 4, and rejects every other value, including 3 and negatives.
 */
package app.ads;

public final class FlagPredicate
	implements IntFilter
{

	public static final FlagPredicate INSTANCE = new FlagPredicate();

	@Override
	public final boolean accepts(int i) {
		// Each accepted input maps to a nonzero code, but only whether the code is zero reaches
		// the result.
		int i2;
		if (i == 0) {
			i2 = 1;
		} else if (i == 1) {
			i2 = 2;
		} else if (i == 2) {
			i2 = 3;
		} else {
			i2 = 0;
			if (i == 4) {
				i2 = 5;
			}
		}
		return i2 != 0;
	}
}
