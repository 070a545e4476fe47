/*
 * Delivers intents to receivers inside one process without going through the system.
 * registerReceiver indexes each receiver-and-filter pair twice, by receiver and by action;
 * sendBroadcast matches the intent against the filters listed under its action, queues the matches
 * as one pending record and posts message 1 to a main-looper handler, which runs
 * executePendingBroadcasts to call onReceive. All map and queue access is guarded by the
 * receiversByReceiver monitor, while onReceive calls happen outside it on the main thread.
 * unregisterReceiver marks records dead so broadcasts already queued skip them.
 */
package broadcast.dispatch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.datamatrix.BarcodeHelper;

import com.anythink.basead.click.SXt7_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class LocalBroadcastManager2 {
        /**
         * One queued delivery: the intent plus the receiver records that matched it at send time;
         * the list is fixed then, so receivers registered afterwards do not get this intent.
         */
        public static final class BroadcastRecord {
            public final ArrayList<LocalBroadcastManager2.ReceiverRecord> receivers;
            public final Intent intent;

            public BroadcastRecord(Intent _intent, ArrayList<LocalBroadcastManager2.ReceiverRecord> _receivers) {
                intent = _intent;
                receivers = _receivers;
            }
        }
        /**
         * One registration of a receiver with one filter; registering the same receiver twice
         * makes two records, each matched and delivered separately.
         */
        public static final class ReceiverRecord {
            public final IntentFilter filter;
            public final BroadcastReceiver receiver;
            /**
             * Set on unregistration and checked at delivery, so a record already captured in a
             * pending BroadcastRecord is skipped.
             */
            public boolean dead;
            /**
             * Only true during a single sendBroadcast pass, marking records already collected so
             * the same record is not added twice to one delivery.
             */
            public boolean queued;

            public ReceiverRecord(IntentFilter _filter, BroadcastReceiver _receiver) {
                filter = _filter;
                receiver = _receiver;
            }

            /**
             * Appends the receiver and the filter, plus one more decoded piece when the record is
             * dead, and returns whatever SXt7_2.A makes of the builder.
             */
            @Override
            public final String toString() {
                final StringBuilder builder = new StringBuilder(128);
                builder.append(BarcodeHelper.decode(""));
                builder.append(receiver);
                builder.append(BarcodeHelper.decode(""));
                builder.append(filter);
                if (dead) {
                    builder.append(BarcodeHelper.decode(""));
                }
                return SXt7_2.A("", builder);
            }
        }
            /**
             * Passed as the log tag to IntentFilter.match in sendBroadcast.
             */
            public static final String tag = BarcodeHelper.decode("");
            public final Handler handler;
            public final Context context;
            public static final Object LOCK = new Object();
            public static LocalBroadcastManager2 instance;
            public final HashMap<BroadcastReceiver, ArrayList<LocalBroadcastManager2.ReceiverRecord>> receiversByReceiver = new HashMap<>();
            public final HashMap<String, ArrayList<LocalBroadcastManager2.ReceiverRecord>> receiversByAction = new HashMap<>();
            public final ArrayList<LocalBroadcastManager2.BroadcastRecord> pendingBroadcasts = new ArrayList<>();

            /**
             * Lazily creates the single shared instance under LOCK, so concurrent first calls
             * still build only one; it keeps the application context, and later calls ignore their
             * context argument.
             */
            public static @NonNull LocalBroadcastManager2 getInstance(@NonNull final Context context) {
                synchronized (LOCK) {
                    if (instance == null) {
                        instance = new LocalBroadcastManager2(context.getApplicationContext());
                    }
                    return instance;
                }
            }

            public LocalBroadcastManager2(Context context) {
                this.context = context;
                // Bound to the main looper, so every onReceive call runs on the main thread
                // whichever thread sent the broadcast.
                handler = new Handler(context.getMainLooper()) {

                    @Override
                    public final void handleMessage(Message msg) {
                        // Message 1 is the only one handled here; one such message drains all
                        // pending broadcasts, however many sends queued them.
                        switch (msg.what) {
                            case 1:
                                executePendingBroadcasts();
                                break;
                            default:
                                super.handleMessage(msg);
                        }
                    }
                };
            }

            /**
             * Adds the record to the per-receiver list and to the list of every action in the
             * filter; a filter with no actions is stored per receiver but can never be found by
             * sendBroadcast, which looks records up by action.
             */
            public final void registerReceiver(@NonNull BroadcastReceiver receiver, @NonNull IntentFilter filter) {
                synchronized (receiversByReceiver) {
                    final LocalBroadcastManager2.ReceiverRecord entry = new LocalBroadcastManager2.ReceiverRecord(filter, receiver);
                    ArrayList<LocalBroadcastManager2.ReceiverRecord> filters = receiversByReceiver.get(receiver);
                    if (filters == null) {
                        filters = new ArrayList<>(1);
                        receiversByReceiver.put(receiver, filters);
                    }
                    filters.add(entry);
                    for (int i = 0; i < filter.countActions(); i++) {
                        final String action = filter.getAction(i);
                        ArrayList<LocalBroadcastManager2.ReceiverRecord> entries = receiversByAction.get(action);
                        if (entries == null) {
                            entries = new ArrayList<>(1);
                            receiversByAction.put(action, entries);
                        }
                        entries.add(entry);
                    }
                }
            }

            /**
             * Removes every registration of the receiver; a receiver that was never registered is
             * a no-op.
             */
            public final void unregisterReceiver(@NonNull BroadcastReceiver receiver) {
                synchronized (receiversByReceiver) {
                    final ArrayList<LocalBroadcastManager2.ReceiverRecord> filters = receiversByReceiver.remove(receiver);
                    if (filters == null) {
                        return;
                    }
                    for (int i = filters.size() - 1; i >= 0; i--) {
                        final LocalBroadcastManager2.ReceiverRecord filter = filters.get(i);
                        filter.dead = true;
                        for (int j = 0; j < filter.filter.countActions(); j++) {
                            final String action = filter.filter.getAction(j);
                            final ArrayList<LocalBroadcastManager2.ReceiverRecord> receivers = receiversByAction.get(action);
                            if (receivers != null) {
                                // Walking indexes downward lets remove(k) drop entries without
                                // shifting the ones still to be visited.
                                for (int k = receivers.size() - 1; k >= 0; k--) {
                                    final LocalBroadcastManager2.ReceiverRecord rec = receivers.get(k);
                                    // Matches by receiver identity, so records of this receiver
                                    // under other filters sharing the action are removed here too.
                                    if (rec.receiver == receiver) {
                                        rec.dead = true;
                                        receivers.remove(k);
                                    }
                                }
                                // Empty action lists are dropped, so a later send for that action
                                // finds no list and returns false at once.
                                if (receivers.size() <= 0) {
                                    receiversByAction.remove(action);
                                }
                            }
                        }
                    }
                }
            }

            /**
             * Returns true when at least one record matched and was queued, false when no list
             * exists for the action or no filter matched; delivery itself happens later on the
             * handler, never inside this call.
             */
            public final boolean sendBroadcast(@NonNull Intent intent) {
                synchronized (receiversByReceiver) {
                    final String action = intent.getAction();
                    // The resolved MIME type, scheme, data and categories feed the filter match,
                    // so a filter with data or category rules can reject an intent whose action it
                    // lists.
                    final String type = intent.resolveTypeIfNeeded(context.getContentResolver());
                    final Uri data = intent.getData();
                    final String scheme = intent.getScheme();
                    final Set<String> categories = intent.getCategories();
                    final boolean debug = (intent.getFlags() & Intent.FLAG_DEBUG_LOG_RESOLUTION) != 0;
                    if (debug) {
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                        BarcodeHelper.decode("");
                        intent.toString();
                    }
                    // Only records registered under the intent's exact action are candidates; the
                    // rest of each filter is checked per record below.
                    final ArrayList<LocalBroadcastManager2.ReceiverRecord> entries = receiversByAction.get(intent.getAction());
                    if (entries != null) {
                        if (debug) {
                            BarcodeHelper.decode("");
                            entries.toString();
                        }
                        ArrayList<LocalBroadcastManager2.ReceiverRecord> receivers = null;
                        for (int i = 0; i < entries.size(); i++) {
                            final LocalBroadcastManager2.ReceiverRecord receiver = entries.get(i);
                            if (debug) {
                                BarcodeHelper.decode("");
                                Objects.toString(receiver.filter);
                            }
                            // A record already collected in this pass is skipped, keeping each
                            // record to one delivery per send.
                            if (receiver.queued) {
                                if (debug) {
                                    BarcodeHelper.decode("");
                                }
                                continue;
                            }
                            final int match = receiver.filter.match(action, type, scheme, data, categories, tag);
                            // IntentFilter.match returns a non-negative value on success and one
                            // of the negative NO_MATCH constants on failure.
                            if (match >= 0) {
                                if (debug) {
                                    BarcodeHelper.decode("");
                                    Integer.toHexString(match);
                                }
                                if (receivers == null) {
                                    receivers = new ArrayList<>();
                                }
                                receivers.add(receiver);
                                receiver.queued = true;
                            } else {
                                if (debug) {
                                    switch (match) {
                                        case IntentFilter.NO_MATCH_ACTION:
                                            BarcodeHelper.decode("");
                                            break;
                                        case IntentFilter.NO_MATCH_CATEGORY:
                                            BarcodeHelper.decode("");
                                            break;
                                        case IntentFilter.NO_MATCH_DATA:
                                            BarcodeHelper.decode("");
                                            break;
                                        case IntentFilter.NO_MATCH_TYPE:
                                            BarcodeHelper.decode("");
                                            break;
                                        default:
                                            BarcodeHelper.decode("");
                                            break;
                                    }
                                    BarcodeHelper.decode("");
                                }
                            }
                        }
                        if (receivers != null) {
                            for (int i = 0; i < receivers.size(); i++) {
                                // The queued flags are cleared before returning so these records
                                // can be matched again by the next send.
                                receivers.get(i).queued = false;
                            }
                            pendingBroadcasts.add(new LocalBroadcastManager2.BroadcastRecord(intent, receivers));
                            // Posting only when no message 1 is waiting avoids redundant drains;
                            // one handled message delivers every record in pendingBroadcasts,
                            // including ones added after it was posted.
                            if (!handler.hasMessages(1)) {
                                handler.sendEmptyMessage(1);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            }

            /**
             * Runs on the main looper. Each pass copies and clears the pending list under the
             * lock, then calls receivers with the lock released, so other threads can send or
             * register meanwhile; passes repeat until a snapshot finds the list empty, which also
             * picks up broadcasts sent from inside onReceive.
             */
            private void executePendingBroadcasts() {
                LocalBroadcastManager2.BroadcastRecord[] brs = null;
                while (true) {
                    final int N;
                    synchronized (receiversByReceiver) {
                        N = pendingBroadcasts.size();
                        if (N <= 0) {
                            return;
                        }
                        brs = new LocalBroadcastManager2.BroadcastRecord[N];
                        pendingBroadcasts.toArray(brs);
                        pendingBroadcasts.clear();
                    }
                    for (int i = 0; i < N; i++) {
                        final LocalBroadcastManager2.BroadcastRecord br = brs[i];
                        final int nbr = br.receivers.size();
                        for (int j = 0; j < nbr; j++) {
                            final LocalBroadcastManager2.ReceiverRecord rec = br.receivers.get(j);
                            // A record unregistered after this broadcast was queued is skipped
                            // here, including one unregistered by an earlier receiver in this same
                            // pass.
                            if (!rec.dead) {
                                rec.receiver.onReceive(context, br.intent);
                            }
                        }
                    }
                }
            }

        }
