/*
 * Abstract subtype of AbstractBase that declares no members of its own.
 */
package app.ads;

public abstract class ExtendedBase extends AbstractBase {
}
