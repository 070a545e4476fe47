/*
 * Interface with no methods, used only as a type for classes to implement.
 */
package functions;

public interface Marker {}
