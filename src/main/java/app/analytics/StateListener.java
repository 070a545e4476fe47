/*
 * Listener with an active state check and a change callback.
 */
package app.analytics;

 public interface StateListener
{
    boolean isStateActive();
    void onStateChanged();
}
