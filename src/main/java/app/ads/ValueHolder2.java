/*
 * Holds one value together with a FlagsBuilder of listener flags. When its flag is set, it passes
 * the value to a ListenerEvent. Equality and hashing depend on the value alone.
 */
package app.ads;

import androidx.annotation.Nullable;

public final class ValueHolder2 {
    public boolean hasPending;
    public boolean pendingFlag;
    public final Object value;
    public FlagsBuilder listeners;

    public ValueHolder2(Object obj) {
        this.value = obj;
        this.listeners = new FlagsBuilder();
    }

    public final void notifyListener(ListenerEvent event) {
        // hasPending becomes true on every call, even when no event fires.
        this.hasPending = true;
        // The event fires only while pendingFlag is set, and is cleared first, so one setting of
        // the flag yields at most one invocation.
        if (this.pendingFlag) {
            this.pendingFlag = false;
            event.invoke(this.value, this.listeners.build());
        }
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ValueHolder2.class != obj.getClass()) {
            return false;
        }
        // Equality compares only the held values; flags and listeners are ignored.
        return this.value.equals(((ValueHolder2) obj).value);
    }

    @Override
    public final int hashCode() {
        // The value must be non-null, or hashCode and equals throw NullPointerException.
        return this.value.hashCode();
    }
}
