/*
 * Accepts only codes 0 through 4 and rejects any other int, whether negative or larger. The shared
 * INSTANCE keeps no state.
 */
package app.ads;

public final class SmallEnumValidator implements IntFilter {

    public static final SmallEnumValidator INSTANCE = new SmallEnumValidator();

	@Override
	public final boolean accepts(int code) {
		return switch (code) {
			case 0, 1, 2, 3, 4 -> true;
			default -> false;
		};
	}
}
