/*
 * Predicate over strings: accept reports whether a value passes.
 */
package app.ads;

public interface StringFilter {
    boolean accept(String value);
}
