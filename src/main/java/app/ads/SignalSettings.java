/*
 * Mutable holder of signal state that starts disabled, not ready, with timestamp 0 and no name or
 * bounds.
 */
package app.ads;

public final class SignalSettings {
    public boolean enabled = false;
    public boolean ready = false;
    public long timestamp = 0;
    public String name;

    public ViewBounds config = null;
}
