/*
 * Listener set over the given Set; each notify method dispatches its own fixed shared instance to
 * the listeners.
 */
package app.ads;

import java.util.Set;

public final class ListenerRegistry2 extends ListenerSet {
    public ListenerRegistry2(Set set) {
        super(set);
    }

    public final void notifyPrimary() {
        dispatch(ToolkitUtils.instanceB);
    }

    public final void notifySecondary() {
        dispatch(AztecBarcodeWriter.secondaryInstance);
    }
}
