/*
 * Defines a flag for the given key whose default value is Boolean.TRUE.
 */
package app.ads;

public final class BooleanFlag extends Flag {
    public BooleanFlag(String key) {
        super(key, Boolean.TRUE, 1);
    }
}
