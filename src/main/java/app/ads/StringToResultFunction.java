/*
 * Shared stateless mapper that wraps each String input in a new StringResult with 0.
 */
package app.ads;

public final class StringToResultFunction implements ValueMapper {
    public static final StringToResultFunction INSTANCE = new StringToResultFunction();

    @Override
    public final Object apply(Object msg) {
        return new StringResult((String) msg, 0);
    }
}
