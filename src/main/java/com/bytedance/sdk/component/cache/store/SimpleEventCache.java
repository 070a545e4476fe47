/*
 * Works like the event database cache, but on the simple table. It loads rows into JSON cache
 * entries, decodes flagged payloads, deletes rows whose payload is empty, and removes rows by id
 * in batches while dropping the same ids from the parent's buffer. It differs in that loading
 * writes no debug logs, skips bad rows without logging and reports no loaded events, entries get
 * sort order 1, and isFull ignores its argument and bypass mode, checking only the row count
 * against the policy's minimum attempts.
 */
package com.bytedance.sdk.component.cache.store;

import crypto.Encryptor;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.anythink.basead.click.SXt7_2;
import com.bytedance.sdk.component.stats.core.CacheManager;
import com.bytedance.sdk.component.dispatch.storage.DatabaseOps;
import com.bytedance.sdk.component.stats.core.model.CacheRequest;
import com.bytedance.sdk.component.tracker.core.cache.entry.JsonCacheEntry;
import com.bytedance.sdk.component.tracker.core.cache.policy.RetryPolicy;
import com.bytedance.sdk.component.scheduling.ConcurrencyCalculator;
import com.bytedance.sdk.component.stats.core.scheduling.metrics.MetricKeys;
import com.bytedance.sdk.component.log.util.AtomicCounters;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.log.util.NetworkStatsReporter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class SimpleEventCache extends BaseEventCache {
    /**
     * Ids of empty-payload rows found in the current loadEvents call; cleared at the start of the
     * call and after their rows are deleted.
     */
    public List<String> ids = new ArrayList();
    private RetryPolicy config;

    @Override
    public String getTableName() {
        // Throws when the table config is absent, since there is no null check here.
        return CacheManager.getInstance().getTableConfig().getSimpleTableName();
    }

    public byte getSortOrder() {
        return 1;
    }

    public byte getSourceType() {
        return 2;
    }

    /**
     * A null policy is swapped for RetryPolicy.createDefault(), so config holds a policy once
     * construction ends.
     */
    public SimpleEventCache(Context context, RetryPolicy retryPolicy) {
        super(context);
        this.config = retryPolicy;
        if (retryPolicy == null) {
            this.config = RetryPolicy.createDefault();
        }
    }

    public static String buildSimpleKey() {
        return StringDecoder.decode("") + CacheManager.getInstance().getTableConfig().getSimpleTableName()
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
    }

    /**
     * The count and context give a2, and the extra last query argument is built only when a2 is
     * positive and str is not empty; otherwise null is passed.
     */
    public List<CacheRequest> loadEvents(int i, String str) {
        long a2 = ConcurrencyCalculator.calculate(i, getContext());
        String str2 = null;
        if (a2 > 0 && !TextUtils.isEmpty(str)) {
            str2 = Encryptor.encode("", Base64Encoder.create(str), a2);
        }
        LinkedList linkedList = new LinkedList();
        this.ids.clear();
        // Reads back the row id, the payload, and the flag that marks an encoded payload.
        Cursor queryRows = DatabaseOps.queryRows(getContext(), getTableName(), new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, null, null, null, null, str2);
        if (queryRows != null) {
            try {
                while (queryRows.moveToNext()) {
                    try {
                        String string = queryRows.getString(queryRows.getColumnIndex(StringDecoder.decode("")));
                        String string2 = queryRows.getString(queryRows.getColumnIndex(StringDecoder.decode("")));
                        // A flag of 1 means the payload must pass through the cache manager's
                        // decoder; the decoder is fetched again for each such row.
                        if (queryRows.getInt(queryRows.getColumnIndex(StringDecoder.decode(""))) == 1) {
                            string2 = CacheManager.getInstance().getDecoder().decode(string2);
                        }
                        // An empty payload cannot become an entry, so its id is kept for deletion
                        // once the cursor closes; any failing row is skipped without a log.
                        if (TextUtils.isEmpty(string2)) {
                            this.ids.add(string);
                        } else {
                            JSONObject json = new JSONObject(string2);
                            JsonCacheEntry entry = new JsonCacheEntry(string, json);
                            entry.setSourceType(getSourceType());
                            entry.setSortOrder(getSortOrder());
                            linkedList.add(entry);
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Closes the cursor before deleting the empty-payload rows, and swallows any
                // exception so the loaded entries are still returned.
                try {
                    queryRows.close();
                    if (!this.ids.isEmpty()) {
                        deleteEvents(this.ids);
                        this.ids.clear();
                    }
                } catch (Exception e) {
                }
            } catch (Throwable th) {
                // The same cleanup runs on an unexpected error before the error is rethrown.
                try {
                    queryRows.close();
                    if (!this.ids.isEmpty()) {
                        deleteEvents(this.ids);
                        this.ids.clear();
                    }
                } catch (Exception e) {
                }
                throw th;
            }
        }
        return linkedList;
    }

    /**
     * Expects a single aggregate row; a null cursor, an empty cursor (getInt then throws) or any
     * other failure gives 0.
     */
    public int count() {
        int i = 0;
        Cursor cursor = null;
        try {
            cursor = DatabaseOps.queryRows(getContext(), getTableName(), new String[]{StringDecoder.decode("")}, null, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                i = cursor.getInt(0);
            }
        } catch (Throwable th) {
            // the count read so far is returned
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                }
            }
        }
        return i;
    }

    /**
     * Reports each handled event, runs one statement whose condition covers their ids in chunks of
     * 1000, then drops the ids from the buffer; null or empty input does nothing.
     */
    public void persistEvents(List<CacheRequest> list) {
        if (list != null && list.size() != 0) {
            LinkedList linkedList = new LinkedList();
            for (CacheRequest event : list) {
                linkedList.add(event.getId());
                NetworkStatsReporter.onEventHandled(event);
            }
            DatabaseOps.execute(getContext(), StringDecoder.decode("") + getTableName() + StringDecoder.decode("") + buildBatchQuery(StringDecoder.decode(""), linkedList, 1000, true));
            removeItems(linkedList);
        }
    }

    /**
     * Same statement form as persistEvents, plus an addition to the deleted-events counter; a null
     * list throws at list.size().
     */
    public void deleteEvents(List<String> list) {
        LogFlusher.info(StringDecoder.decode("") + list.size());
        DatabaseOps.execute(getContext(), StringDecoder.decode("") + getTableName() + StringDecoder.decode("") + buildBatchQuery(StringDecoder.decode(""), list, 1000, true));
        AtomicCounters.add(MetricKeys.deletedEventsKey(), list.size());
        removeItems(list);
    }

    public List<CacheRequest> loadEventsByConfig(String str) {
        RetryPolicy policy = this.config;
        if (policy == null) {
            return new ArrayList();
        }
        // The policy's max-attempts value is the count passed to loadEvents.
        return loadEvents(policy.getMaxAttempts(), str);
    }

    /**
     * The argument is unused here: the cache is full once the row count reaches the minimum
     * attempts, so a minimum of 10 with 10 rows gives true and with 9 rows gives false.
     */
    public boolean isFull(int i) {
        RetryPolicy policy = this.config;
        if (policy == null) {
            return false;
        }
        if (count() >= this.config.getMinAttempts()) {
            return true;
        }
        return false;
    }

    // Builds the condition over the given values in chunks of at most 1000 values each.
    private static String buildBatchQuery(String str, List<?> list, int i, boolean z) {
        // The flag picks between two operator and joiner pairs; every caller here passes true.
        String operator = StringDecoder.decode(z ? "" : "");
        String joiner = StringDecoder.decode(z ? "" : "");
        // Chunk size never exceeds 1000, whatever is passed.
        int min = Math.min(i, 1000);
        int size = list.size();
        // Rounds up, so 1001 ids give one chunk of 1000 and one chunk of 1, which is 2.
        int i2 = size % min == 0 ? size / min : (size / min) + 1;
        StringBuilder sb2 = new StringBuilder();
        for (int i3 = 0; i3 < i2; i3++) {
            int i4 = i3 * min;
            String join = firstNonEmpty(TextUtils.join(StringDecoder.decode(""), list.subList(i4, Math.min(i4 + min, size))), "");
            // The joiner separates chunks and never precedes the first.
            if (i3 != 0) {
                sb2.append(joiner);
            }
            sb2.append(str);
            sb2.append(operator);
            sb2.append(StringDecoder.decode(""));
            sb2.append(join);
            sb2.append(StringDecoder.decode(""));
        }
        // With no ids no chunk is appended, so the column-and-operator fallback is returned.
        return firstNonEmpty(sb2.toString(), SXt7_2.A("", new StringBuilder().append(str).append(operator)));
    }

    /**
     * Returns the second string when the first is null or empty.
     */
    private static String firstNonEmpty(String str, String str2) {
        return TextUtils.isEmpty(str) ? str2 : str;
    }
}
