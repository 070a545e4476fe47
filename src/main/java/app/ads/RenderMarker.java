/*
 * Declares no members beyond those it inherits from Marker.
 */
package app.ads;

public interface RenderMarker extends Marker {

}
