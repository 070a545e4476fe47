/*
 * Single-method contract reporting whether the implementer is currently enabled.
 */
package app.analytics;

public interface Enableable {
    boolean isEnabled();
}
