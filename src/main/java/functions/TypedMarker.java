/*
 * Generic form of Marker with a type parameter and no methods.
 */
package functions;

public interface TypedMarker<T> extends Marker {
}
