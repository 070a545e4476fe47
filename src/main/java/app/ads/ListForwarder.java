/*
 * Callback that passes each list it receives straight to the signal collector's populateItems.
 */
package app.ads;

import java.util.List;

public final class ListForwarder extends ListCallback {
    public final SignalCollector2 sink;

    @Override
    public final void onItems(List result) {
        this.sink.populateItems(result);
    }

    public ListForwarder(SignalCollector2 collector) {
        super();
        this.sink = collector;
    }
}
