/*
 * Kind-tagged Runnable; kind 0 fans a table-change notice from a RemoteServiceClient out to each
 * registered observer except the client's own, and any other kind forwards its two arguments to
 * g.a_2.A.
 */
package app.pool;

import com.applovin.exoplayer2.b.g;
import com.applovin.exoplayer2.c.e_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import app.collections.LinkedIterableMap;
import app.datamatrix.BarcodeHelper;
import Flags.Checks;

public final class NotifyTablesTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RemoteServiceClient client = (RemoteServiceClient) this.first;
                String[] tables = (String[]) this.second;

                Checks.checkParameter(client, BarcodeHelper.decode(""));
                Checks.checkParameter(tables, BarcodeHelper.decode(""));
                TaskRunnable registry = client.observerRegistry;
                // The names are copied before delivery, so observers never share the caller's
                // array.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                Objects.requireNonNull(registry);
                Checks.checkParameter(tablesCopy, BarcodeHelper.decode(""));
                // The observer map's monitor is held for the whole walk, and every
                // notifyByTableNames call runs while it is held.
                synchronized (registry.observers) {
                    Iterator<Map.Entry<TaskRunnable.TableObserver, TaskRunnable.ObserverWrapper>> iterator = registry.observers.iterator();
                    while (true) {
                        LinkedIterableMap.EntryIterator entries = (LinkedIterableMap.EntryIterator) iterator;
                        if (!entries.hasNext()) {
                            // The loop ends only here, once the iterator is exhausted.
                            return;
                        }
                        Map.Entry entry = (Map.Entry) entries.next();
                        Checks.checkValue(entry, BarcodeHelper.decode(""));
                        TaskRunnable.TableObserver observer = (TaskRunnable.TableObserver) entry.getKey();
                        TaskRunnable.ObserverWrapper wrapper = (TaskRunnable.ObserverWrapper) entry.getValue();
                        Objects.requireNonNull(observer);
                        // The client's own observer is skipped so it is not notified of its own changes
                        if (!(observer instanceof RemoteServiceClient.SessionObserver)) {
                            wrapper.notifyByTableNames(tablesCopy);
                        }
                    }
                }
            default:
                g.a_2.A((g.a_2) this.first, (e_2) this.second);
                return;
        }
    }

    /**
     * Kind 0 expects a RemoteServiceClient and a String array; other kinds expect g.a_2 and e_2.
     */
    public NotifyTablesTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
