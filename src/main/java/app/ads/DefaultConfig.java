/*
 * Concrete final subtype of PrimitiveHandle that adds no fields or behavior.
 */
package app.ads;

public final class DefaultConfig extends PrimitiveHandle {
}
