/*
 * Handles an event together with its map: when the dispatcher accepts the map, a TaskRunner with
 * id 3 is queued on the dispatcher's executor, and otherwise nothing happens.
 */
package app.ads;

import java.util.Map;

public final class MapEventHandler2 implements GmsgListener {
    public final GmsgDispatcher owner;

    public MapEventHandler2(GmsgDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object event, Map map) {
        if (GmsgDispatcher.accepts(owner, map)) {
            owner.executor.execute(new TaskRunner(this, 3));
        }
    }
}
