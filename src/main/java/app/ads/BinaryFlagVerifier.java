/*
 * Stateless integer filter that accepts only 0 and 1, shared through INSTANCE.
 */
package app.ads;

public final class BinaryFlagVerifier implements IntFilter {
    public static final BinaryFlagVerifier INSTANCE = new BinaryFlagVerifier();

    @Override
    public final boolean accepts(final int value) {
        return value == 0 || value == 1;
    }
}
