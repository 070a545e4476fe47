/*
 * Reports the enabled flag captured at construction to an overlay view as a single event with two
 * string arguments, the second being "true" or "false".
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import java.util.Objects;

public final class ToggleNotifier implements Runnable {
    public final OverlayView target;
    public final boolean enabled;

    public ToggleNotifier(final OverlayView target, final boolean enabled) {
        this.target = target;
        this.enabled = enabled;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        final OverlayView target = this.target;
        final boolean enabled = this.enabled;
        // Throws a NullPointerException right away if no target was given.
        Objects.requireNonNull(target);
        final String[] args = {Strings.StringDecoder.decode(""), String.valueOf(enabled)};
        target.reportEvent(Strings.StringDecoder.decode(""), args);
    }
}
