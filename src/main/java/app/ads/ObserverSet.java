/*
 * Listener set that, when executed as a task, passes CryptoProvider.DEFAULT to the inherited
 * dispatch.
 */
package app.ads;

import java.util.Set;

public final class ObserverSet extends ListenerSet implements Task3 {
    public ObserverSet(final Set set) {
        super(set);
    }

    @Override
    public final void execute() {
        dispatch(CryptoProvider.DEFAULT);
    }
}
