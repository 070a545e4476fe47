/*
 * Empty marker interface; implementers gain only the type.
 */
package app.ads;

public interface MarkerType {
}
