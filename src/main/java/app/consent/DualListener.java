/*
 * Puts a NullableLookup and an AdCallback behind one object: onSecondEvent goes to the first and
 * onFirstEvent goes to the second, with no other logic.
 */
package app.consent;

import app.events.AdCallback;
import app.events.AdLoader;
import app.events.ConditionalProperty;
import app.events.NullableLookup;

public final class DualListener implements NullableLookup, AdCallback {

    public final NullableLookup first;
    public final AdCallback second;

    public DualListener(
            NullableLookup first,
            AdCallback second
    ) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void
    onSecondEvent(
            ConditionalProperty event
    ) {
        first.onSecondEvent(event);
    }

    @Override
    public void
    onFirstEvent(
            AdLoader loader
    ) {
        second.onFirstEvent(loader);
    }
}
