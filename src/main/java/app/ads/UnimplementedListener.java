/*
 * onEvent throws a NullPointerException for any event type and response, so it handles no event.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class UnimplementedListener implements Sentinel, EventCallback {
    @Override
    public final void onEvent(int eventType, @Nullable Object response) {
        throw null;
    }
}
