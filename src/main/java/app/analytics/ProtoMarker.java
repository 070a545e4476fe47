/*
 * Marker interface that adds nothing to ObjectList but its own type.
 */
package app.analytics;

public interface ProtoMarker extends ObjectList {
}
