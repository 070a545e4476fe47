/*
 * Concrete subclass of ClassTypeBase that only passes the given Class up to its parent.
 */
package app.ads;

public final class ClassTypeHolder extends ClassTypeBase {
    public ClassTypeHolder(Class type) {
        super(type);
    }
}
