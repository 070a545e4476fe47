/*
 * Adds nothing to Caller; it only gives that contract a second name.
 */
package functions;

public interface Producer<V> extends Caller<V> {
}
