package app.signin;

/**
 * A marker for monitored connections.
 */
public interface ConnectionMarker {
}
