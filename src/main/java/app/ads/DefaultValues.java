/*
 * Exposes the constant DEFAULT_VALUE, which initDefaultValue sets to 0 when the interface
 * initializes.
 */
package app.ads;

public interface DefaultValues {
    public static final int DEFAULT_VALUE = initDefaultValue();

    static int initDefaultValue() {
        return 0;
    }
}
