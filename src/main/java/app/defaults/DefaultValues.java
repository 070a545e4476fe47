/*
 * Interface constant set to zero, through its static factory, when the interface is initialized.
 */
package app.defaults;

public interface DefaultValues {
    public static final int defaultValue = createDefaultValue();

    static int createDefaultValue() {
        return 0;
    }
}
