/*
 * Holds three mutable int fields with no behaviour; all start at zero.
 */
package app.ads;

public final class IntTriple {
    public int firstValue;
    public int secondValue;
    public int thirdValue;

    public IntTriple() {
    }
}
