/*
 * Stateless singleton that casts its input to TransformResult; null passes through, and other
 * types throw ClassCastException.
 */
package app.ads;

public final class ResultCaster implements Transformer2 {

    public static final ResultCaster INSTANCE = new ResultCaster();

    @Override
    public final Object apply(final Object o) {
        return (TransformResult) o;
    }
}
