/*
 * Holds JsLoadTask entries in a raw list and looks them up by host, comparing with == rather than
 * equals. find returns the first entry for a host. dispatch releases the loader of every entry for
 * that host and reports whether any matched.
 */
package app.ads;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListenerRegistry implements Iterable<JsLoadTask> {
    public final ArrayList items = new ArrayList();

    @Override
    public final Iterator iterator() {
        return this.items.iterator();
    }

    public final boolean dispatch(AdViewHost adViewHost) {
        // All matches are gathered before any release() runs, so every release happens after the
        // scan of items has finished. The entries themselves stay in items.
        ArrayList matched = new ArrayList();
        for (JsLoadTask next : this) {
            if (next.host == adViewHost) {
                matched.add(next);
            }
        }
        // With no match, nothing is released and false tells the caller the host was unknown.
        if (matched.isEmpty()) {
            return false;
        }
        Iterator it = matched.iterator();
        while (it.hasNext()) {
            ((JsLoadTask) it.next()).jsLoader.release();
        }
        return true;
    }

    @Nullable
    public final JsLoadTask find(AdViewHost host) {
        for (JsLoadTask item : this) {
            if (item.host == host) {
                return item;
            }
        }
        return null;
    }
}
