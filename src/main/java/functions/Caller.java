/*
 * Generic interface with one no-argument call method, which returns Object rather than R.
 */
package functions;

public interface Caller<R> {
    Object call();
}
