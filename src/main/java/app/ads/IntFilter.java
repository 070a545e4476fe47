/*
 * A single-method test that says whether an int value is accepted.
 */
package app.ads;

public interface IntFilter {
    boolean accepts(int value);
}
