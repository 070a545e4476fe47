/*
 * Delivers intents to receivers registered inside this process, without sending them through the
 * system. registerReceiver indexes each ReceiverEntry both by its receiver and by every action in
 * its filter. matchAndEnqueue looks up the entries for the intent's action, matches their filters,
 * records a PendingBroadcast and posts MSG_FLUSH to a handler on the main looper, and
 * flushPendingBroadcasts then calls onReceive for every entry that is still registered.
 * dispatchIfMatched instead delivers synchronously on the calling thread. The receiversByReceiver
 * map is the monitor guarding both maps and the pending queue, and getInstance shares one
 * instance.
 */
package com.anythink.core.common;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.anythink.basead.click.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalIntentDispatcher {

    private static final boolean DEBUG = false;
    private static final String TAG = StringDecoder.decode("");
    /**
     * Created once under LOCK and holds the application context.
     */
    private static LocalIntentDispatcher sInstance;
    private final Context context;
    private final Handler handler;

    public static final int MSG_FLUSH = 1;

    /**
     * For each receiver, every entry it registered, one per registerReceiver call.
     * unregisterReceiver uses it to find what to remove.
     */
    private final HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>> receiversByReceiver =
            new HashMap<BroadcastReceiver, ArrayList<ReceiverEntry>>();
    /**
     * For each action string, the entries whose filter lists that action. matchAndEnqueue reads
     * only this map.
     */
    private final HashMap<String, ArrayList<ReceiverEntry>> receiversByAction =
            new HashMap<String, ArrayList<ReceiverEntry>>();
    /**
     * Intents that have been matched but not yet delivered, drained by flushPendingBroadcasts.
     */
    private final ArrayList<PendingBroadcast> pendingBroadcasts = new ArrayList<PendingBroadcast>();

    private static final Object LOCK = new Object();

    private LocalIntentDispatcher(Context context) {
        this.context = context;
        // Deliveries queued by matchAndEnqueue therefore run on the main thread. Other message
        // codes fall through to the default handling.
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_FLUSH:
                        flushPendingBroadcasts();
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
    }

    /**
     * The first caller's context is reduced to its application context; later calls ignore their
     * context argument.
     */
    public static LocalIntentDispatcher getInstance(Context context) {
        synchronized(LOCK) {
            if (sInstance == null) {
                sInstance = new LocalIntentDispatcher(context.getApplicationContext());
            }
            return sInstance;
        }
    }

    /**
     * When at least one receiver matched, drains the whole queue at once on the calling thread,
     * including broadcasts queued earlier. The MSG_FLUSH already posted then finds the queue
     * empty.
     */
    private void dispatchIfMatched(Intent intent) {
        if (matchAndEnqueue(intent)) {
            flushPendingBroadcasts();
        }
    }

    public final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receiversByReceiver) {
            // Each call makes a new entry, so registering the same receiver twice yields two
            // entries and two deliveries for each matching intent.
            ReceiverEntry entry = new ReceiverEntry(filter, receiver);
            ArrayList<ReceiverEntry> list = receiversByReceiver.get(receiver);
            if (list == null) {
                list = new ArrayList<ReceiverEntry>(1);
                receiversByReceiver.put(receiver, list);
            }
            list.add(entry);

            // The same entry object is added once per action, so one unregistered flag and one
            // queued flag are shared across all its action lists. A filter with no actions is
            // stored per receiver but can never match.
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                list = receiversByAction.get(action);
                if (list == null) {
                    list = new ArrayList<ReceiverEntry>(1);
                    receiversByAction.put(action, list);
                }
                list.add(entry);
            }
        }
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receiversByReceiver) {
            ArrayList<ReceiverEntry> filters = receiversByReceiver.remove(receiver);
            if (filters == null) {
                return;
            }

            // Walks backwards because items are removed by index. Every entry of this receiver in
            // each action list is removed, and lists left empty are dropped from the map.
            for (int i = filters.size() - 1; i >= 0; i--) {
                ReceiverEntry entry = filters.get(i);
                // Setting unregistered makes flushPendingBroadcasts skip this entry, even in
                // broadcasts queued before this call.
                entry.unregistered = true;

                for (int j = 0; j < entry.filter.countActions(); j++) {
                    String action = entry.filter.getAction(j);
                    ArrayList<ReceiverEntry> receivers = receiversByAction.get(action);
                    if (receivers != null) {
                        for (int k = receivers.size() - 1; k >= 0; k--) {
                            ReceiverEntry receiverEntry = receivers.get(k);
                            if (receiverEntry.receiver == receiver) {
                                receiverEntry.unregistered = true;
                                receivers.remove(k);
                            }
                        }

                        if (receivers.size() <= 0) {
                            receiversByAction.remove(action);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when at least one entry matched and a PendingBroadcast was queued; delivery is
     * left to the handler or the caller. Matching holds the same monitor as registration, so the
     * receiver maps cannot change during the scan.
     */
    public final boolean matchAndEnqueue(Intent intent) {
        synchronized (receiversByReceiver) {
            String action = intent.getAction();
            String type = intent.resolveTypeIfNeeded(context.getContentResolver());
            Uri data = intent.getData();
            String scheme = intent.getScheme();
            Set<String> categories = intent.getCategories();

            final boolean debug = (intent.getFlags() & 8 /* Intent.FLAG_DEBUG_LOG_RESOLUTION */) != 0;
            if (DEBUG || debug) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                intent.toString();
            }

            // Only the action picks candidates. An intent whose action nobody registered returns
            // false without queueing anything.
            final ArrayList<ReceiverEntry> entries = receiversByAction.get(intent.getAction());
            if (entries == null) {
                return false;
            }

            if (DEBUG || debug) {
                StringDecoder.decode("");
                StringDecoder.decode("").concat(String.valueOf(entries));
            }

            ArrayList<ReceiverEntry> receivers = null;
            for (int i = 0; i < entries.size(); i++) {
                ReceiverEntry entry = entries.get(i);
                if (DEBUG || debug) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                    Objects.toString(entry.filter);
                }

                // queued marks an entry already picked in this pass. An entry appears twice in one
                // action list when its filter repeats the action, and this flag keeps it to one
                // delivery.
                if (entry.queued) {
                    if (DEBUG || debug) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                } else {
                    final int match = entry.filter.match(action, type, scheme, data, categories, StringDecoder.decode(""));
                    // IntentFilter.match returns a non-negative code on a match and one of the
                    // negative NO_MATCH constants otherwise.
                    if (match >= 0) {
                        if (DEBUG || debug) {
                            StringDecoder.decode("");
                            StringDecoder.decode("");
                            Integer.toHexString(match);
                        }

                        if (receivers == null) {
                            receivers = new ArrayList<ReceiverEntry>();
                        }
                        receivers.add(entry);
                        entry.queued = true;
                    } else {
                        if (DEBUG || debug) {
                            String reason = StringDecoder.decode("");
                            switch (match) {
                                case IntentFilter.NO_MATCH_ACTION:
                                    reason = StringDecoder.decode("");
                                    break;
                                case IntentFilter.NO_MATCH_CATEGORY:
                                    reason = StringDecoder.decode("");
                                    break;
                                case IntentFilter.NO_MATCH_DATA:
                                    reason = StringDecoder.decode("");
                                    break;
                                case IntentFilter.NO_MATCH_TYPE:
                                    reason = StringDecoder.decode("");
                                    break;
                            }

                            StringDecoder.decode("");
                            StringDecoder.decode("").concat(reason);
                        }
                    }
                }
            }

            // The queued flags are cleared before returning, so the next intent matches these
            // entries afresh.
            if (receivers != null) {
                for (int i = 0; i < receivers.size(); i++) {
                    receivers.get(i).queued = false;
                }
                pendingBroadcasts.add(new PendingBroadcast(intent, receivers));

                // At most one MSG_FLUSH is kept waiting, and one drain delivers every pending
                // broadcast.
                if (!handler.hasMessages(MSG_FLUSH)) {
                    handler.sendEmptyMessage(MSG_FLUSH);
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Copies and clears the queue under the monitor, then calls onReceive with no lock held, so
     * receivers may register, unregister or send from onReceive. The loop repeats until a copy
     * comes back empty, which also delivers broadcasts queued during delivery.
     */
    public final void flushPendingBroadcasts() {
        while (true) {
            final PendingBroadcast[] broadcasts;

            synchronized (receiversByReceiver) {
                final int N = pendingBroadcasts.size();
                if (N <= 0) {
                    return;
                }

                broadcasts = new PendingBroadcast[N];
                pendingBroadcasts.toArray(broadcasts);
                pendingBroadcasts.clear();
            }

            for (int i = 0; i < broadcasts.length; i++) {
                final PendingBroadcast broadcast = broadcasts[i];
                for (int j = 0; j < broadcast.receivers.size(); j++) {
                    final ReceiverEntry entry = broadcast.receivers.get(j);
                    if (!entry.unregistered) {
                        entry.receiver.onReceive(context, broadcast.intent);
                    }
                }
            }
        }
    }

    /**
     * One registration: the filter and receiver, plus the unregistered flag set by
     * unregisterReceiver and the queued flag that matchAndEnqueue uses only within one matching
     * pass.
     */
    public static final class ReceiverEntry {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean unregistered;
        public boolean queued;

        public ReceiverEntry(IntentFilter filter, BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }

        @Override
        public final String toString() {
            final StringBuilder builder = new StringBuilder(128);
            builder.append(StringDecoder.decode(""));
            builder.append(receiver);
            builder.append(StringDecoder.decode(""));
            builder.append(filter);
            if (unregistered) {
                builder.append(StringDecoder.decode(""));
            }
            return StringHelper.appendTo("", builder);
        }
    }

    /**
     * An intent with the entries it matched at enqueue time. The list is fixed then, so receivers
     * registered later do not get this intent.
     */
    public static final class PendingBroadcast {
        public final Intent intent;
        public final ArrayList<ReceiverEntry> receivers;

        public PendingBroadcast(Intent intent, ArrayList<ReceiverEntry> receivers) {
            this.intent = intent;
            this.receivers = receivers;
        }
    }
}
