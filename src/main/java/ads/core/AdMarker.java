/*
 * Declares an empty class with no fields or methods.
 */
package ads.core;

public class AdMarker {
}
