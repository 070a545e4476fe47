/*
 * Abstract description that exposes a name plus two boolean checks, all defined by subclasses.
 */
package app.ads;

public abstract class Descriptor {
    public abstract boolean isFlagSet();

    public abstract String getName();

    public abstract boolean isValid();
}
