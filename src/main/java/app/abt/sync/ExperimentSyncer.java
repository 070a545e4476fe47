/*
 * Reconciles the stored experiments of one namespace with an incoming list of string maps.
 * syncExperiments first checks and parses every map into an ExperimentRecord, so a bad map throws
 * before the store is touched. It then deletes stored experiments whose names are not in the input
 * and saves inbound names not yet stored. Whenever saving would reach the namespace maximum, it
 * evicts from the front of the store's current list. Every store access goes through the supplier,
 * which ensureStoreAvailable checks for null first.
 */
package app.abt.sync;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.firebase.abt.AbtException;

import experiments.ExperimentStore;
import experiments.ExperimentStore.StoredExperiment;
import inject.ServiceSupplier;

import java.text.ParseException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brings the experiments kept in the store for a namespace in line with a list of
 * experiment maps.
 */
public final class ExperimentSyncer {

    public final ServiceSupplier<ExperimentStore> store;
    public final String namespace;
    /**
     * Stays null until the first sync that gets past parsing with a non-empty list; that sync asks
     * the store for the namespace limit and keeps it for later calls.
     */
    @Nullable public Integer maxEntries;

    static {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    public ExperimentSyncer(ServiceSupplier<ExperimentStore> store, String namespace) {
        this.store = store;
        this.namespace = namespace;
        this.maxEntries = null;
    }

    public final void ensureStoreAvailable() throws AbtException {
        ExperimentStore _store = this.store.get();
        if (_store == null) {
            throw new AbtException(BarcodeHelper.decode(""));
        }
    }

    /**
     * Returns the store's list for this namespace; eviction in syncExperiments removes entries
     * from the front of this order.
     */
    public final List<StoredExperiment> getRecords() {
        ExperimentStore _store = this.store.get();
        return _store.getExperiments(namespace);
    }

    public final void deleteRecords(Collection<StoredExperiment> records) {
        for (StoredExperiment experiment : records) {
            String name = experiment.name;
            this.store.get().remove(name);
        }
    }

    public final void syncExperiments(List<Map<String, String>> experiments) throws AbtException {
        ensureStoreAvailable();

        ArrayList<ExperimentRecord> records = new ArrayList<>();

        for (Map<String, String> data : experiments) {
            // Throws before any parsing, with every missing key listed at once.
            checkRequiredKeys(data);

            ExperimentRecord exp;
            try {
                Date ts = ExperimentRecord.DATE_FORMAT.parse(data.get(ExperimentRecord.TIMESTAMP_KEY));
                long timeout = Long.parseLong(data.get(ExperimentRecord.TRIGGER_TIMEOUT_KEY));
                long ttl = Long.parseLong(data.get(ExperimentRecord.TIME_TO_LIVE_KEY));

                // An absent origin becomes an empty string here and is later stored as null, as is
                // an origin that is present but empty.
                exp =
                        new ExperimentRecord(
                                data.get(ExperimentRecord.NAME_KEY),
                                data.get(ExperimentRecord.VALUE_KEY),
                                data.containsKey(ExperimentRecord.ORIGIN_KEY) ? data.get(ExperimentRecord.ORIGIN_KEY) : "",
                                ts,
                                timeout,
                                ttl);
            } catch (ParseException e) {
                // A timestamp that DATE_FORMAT cannot parse aborts the whole sync with the cause
                // attached; records already parsed are dropped and nothing is deleted.
                throw new AbtException(
                        BarcodeHelper.decode(""),
                        e);
            } catch (NumberFormatException e) {
                // Reached when a timeout or time-to-live value is not a decimal long, for example
                // an empty or out-of-range string.
                throw new AbtException(
                        BarcodeHelper.decode(""),
                        e);
            }

            records.add(exp);
        }

        // If we've got an empty list of records, skip processing and just delete all
        // of them.
        if (records.isEmpty()) {
            ensureStoreAvailable();
            deleteRecords(getRecords());
            return;
        }

        // Names are compared as sets, so a name repeated in the input counts once when deciding
        // deletions.
        final Set<String> inboundExperimentIds = new HashSet<>();
        for (ExperimentRecord record : records) {
            inboundExperimentIds.add(record.name);
        }
        List<StoredExperiment> currentExperiments = getRecords();

        final Set<String> currentExperimentIds = new HashSet<>();
        for (StoredExperiment experiment : currentExperiments) {
            currentExperimentIds.add(experiment.name);
        }

        // Deletion happens before eviction below, so entries dropped here do not count against the
        // maximum.
        List<StoredExperiment> recordsToDeleteBecauseNotActive = new ArrayList<>();
        for (StoredExperiment experiment : currentExperiments) {
            boolean experimentExistedInBundle = inboundExperimentIds.contains(experiment.name);

            if (!experimentExistedInBundle) {
                recordsToDeleteBecauseNotActive.add(experiment);
            }
        }

        deleteRecords(recordsToDeleteBecauseNotActive);

        // now which records in inbound records are new?
        List<ExperimentRecord> newRecords = new ArrayList<>();
        // An inbound record whose name is already stored is left alone, even if its value or
        // timestamp differs.
        for (ExperimentRecord record : records) {
            boolean experimentIsNotActive = !currentExperimentIds.contains(record.name);
            if (experimentIsNotActive) {
                newRecords.add(record);
            }
        }

        // Keep the store within its maximum size: entries at the front of the queue
        // are evicted until there is room for each new record.

        ArrayDeque<StoredExperiment> currentExperimentsSortedByTime =
                new ArrayDeque<>(getRecords());

        if (maxEntries == null) {
            maxEntries = this.store.get().getMaxEntries(namespace);
        }
        int intMaxEntries = maxEntries;

        for (ExperimentRecord record : newRecords) {
            // Evicts from the front until the deque is below the limit, so after each save it
            // holds at most maxEntries. Example with limit 2: stored A, B, C and input B, C, D; A
            // is deleted as not inbound, the deque is [B, C], so B is evicted before D is saved,
            // leaving [C, D].
            while (currentExperimentsSortedByTime.size() >= intMaxEntries) {
                StoredExperiment removedRecord = currentExperimentsSortedByTime.pollFirst();
                String name = removedRecord.name;
                store.get().remove(name);
            }

            StoredExperiment persistedProto = new StoredExperiment();
            persistedProto.namespace = namespace;
            // The Date is stored as epoch milliseconds.
            persistedProto.timestamp = record.timestamp.getTime();
            persistedProto.name = record.name;
            persistedProto.value = record.value;
            String origin = null;
            if (!TextUtils.isEmpty(record.origin)) {
                origin = record.origin;
            }
            persistedProto.origin = origin;
            persistedProto.triggerTimeout = record.triggerTimeout;
            persistedProto.timeToLive = record.timeToLive;
            store.get().save(persistedProto);

            // the new record goes to the end of the queue.
            currentExperimentsSortedByTime.offer(persistedProto);
        }
    }

    /**
     * Gathers every absent key before throwing, so one exception reports all of them, formatted
     * through the list's string form.
     */
    private void checkRequiredKeys(Map<String, String> data) throws AbtException {
        String[] requiredKeys = ExperimentRecord.REQUIRED_KEYS;
        List<String> missingKeys = new ArrayList<>();

        for (String key : requiredKeys) {
            if (!data.containsKey(key)) {
                missingKeys.add(key);
            }
        }

        if (!missingKeys.isEmpty()) {
            throw new AbtException(
                    String.format(
                            BarcodeHelper.decode(""),
                            missingKeys));
        }
    }

}
