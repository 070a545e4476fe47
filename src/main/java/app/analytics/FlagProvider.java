/*
 * Abstract operations to store an object, fetch a FieldSet for one, and check an AppIdentity.
 */
package app.analytics;

public abstract class FlagProvider {
    public abstract void set(Object annotation);

    public abstract FieldSet get(Object annotation);

    public abstract boolean contains(AppIdentity schema);
}
