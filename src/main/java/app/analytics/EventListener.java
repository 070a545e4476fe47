/*
 * Callback interface with a single no-argument onEvent notification.
 */
package app.analytics;

public interface EventListener {
    void onEvent();
}
