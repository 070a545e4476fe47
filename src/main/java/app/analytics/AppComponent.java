/*
 * Declares one accessor that hands back some component object on request.
 */
package app.analytics;

public interface AppComponent {
    Object get();
}
