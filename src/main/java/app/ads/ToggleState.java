/*
 * Mutable holder for a single enabled flag, with no behaviour.
 */
package app.ads;

public final class ToggleState {
    public boolean enabled;

}
