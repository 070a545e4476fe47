/*
 * Holds one string value that is set once at construction.
 */
package app.analytics2;

public final class NamedString {
    public final String value;

    public NamedString(String value) {
        this.value = value;
    }
}
