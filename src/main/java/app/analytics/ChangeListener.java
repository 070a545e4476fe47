/*
 * Listener contract: a check for whether to notify, plus the change callback.
 */
package app.analytics;

 public interface ChangeListener
{
    boolean shouldNotify();
    void onChange();
}
