/*
 * Builds one upload bundle from queued event rows and stores it, all inside a single database
 * transaction, and runs queued callbacks when the component is idle. performSync reads a batch
 * through restoreState, rewrites and filters each event, merges close pairs of two event kinds,
 * and recomputes the bundle's time range and audiences. When the app's config allows, it then
 * samples events using per-name records, updates the app entity's bundle counters, and gzips and
 * inserts the bundle. Last it deletes the consumed rows by their timestamps and marks the
 * transaction successful. The database, cache and codec fields are shared by every step, and
 * requireInitialized is called before each use. flushCallbacks runs and clears pendingBatches on
 * the worker thread, but only when none of isClosed, closing and connected is set.
 */
package app.analytics2;

import app.strings.StringTable;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;
import app.analytics.Protos;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * Keeps the collaborators (database, remote config cache, bundle codec, audience evaluator) and
 * the lifecycle flags that performSync and flushCallbacks read; the final fields are fixed once
 * set, the rest are public and mutable.
 */
@SuppressWarnings("all")
public final class Checks implements AppComponents {

    public JobAlarmScheduler config;
    /**
     * Runnables that flushCallbacks runs in order and then clears; a null list means nothing is
     * queued, and flushCallbacks returns without logging a second line.
     */
    public ArrayList pendingBatches;
    /**
     * isClosed, closing and connected each block flushCallbacks when true; flushCallbacks only
     * reads them and never changes them.
     */
    public boolean isClosed;
    public DatabaseStore2 database;
    public int retryCount;
    public boolean connected;
    public EmptyCallback cache2;
    public long lastUploadTime;
    public FileLock fileLock;
    public VersionChecker callback2;
    public EventListener consentStore;
    public boolean closing;
    public AudienceFilterEvaluator callback;
    public boolean enabled2 = false;
    /**
     * Tagged with 2 and handed to the tracker's reportError when a dropped event is reported with
     * error code 11.
     */
    public final callbacks.TaggedCallback errorCallback = new callbacks.TaggedCallback(this, 2);
    public final MeasurementCore context;
    /**
     * Passed to restoreState together with the caller's now, so it helps pick which queued rows
     * make up a batch.
     */
    public long baseTimestamp;
    public final BundleConverter codec;
    public final RemoteConfigStore cache;

    /**
     * Returns false when the batch has no entries and true once a bundle was built and the
     * consumed rows were deleted; a gzip or insert failure still returns true, because those
     * failures are only logged.
     */
    public final boolean performSync(long now) {
        requireInitialized(database);
        // The finally block below ends this transaction on every path, including exceptions;
        // markSuccessful is reached only on the two normal return paths, so a throw leaves the
        // transaction unmarked.
        database.beginTransaction2();
        try {
            SessionBatch batch = new SessionBatch(this);
            requireInitialized(database);
            // Fills batch.entries with the events, batch.policy with the request template and
            // batch.timestamps with the row keys that are deleted near the end.
            database.restoreState(now, baseTimestamp, batch);
            ArrayList entries = batch.entries;
            // With nothing to send, the transaction is still marked successful so that it ends
            // normally, and no bundle row is written.
            if (entries == null || entries.isEmpty()) {
                requireInitialized(database);
                database.markSuccessful();
                return false;
            }

            // Starts from the template's builder with its events removed; each kept event is added
            // back in loop order, so eventCount is always the request index of the next added
            // event.
            Protos.RequestBuilder request = (Protos.RequestBuilder) batch.policy.toBuilder();
            request.clearEvents();
            int eventCount = 0;
            // Becomes 1 once any event stays under the daily count limit, and is stored as an
            // integer column of the bundle row.
            int hasRealtime = 0;
            // Each pending builder holds the latest unmerged event of one of the two mergeable
            // kinds, with its index in request, waiting for a partner of the other kind.
            Protos.MessageBuilder pendingFirst = null;
            int pendingFirstIndex = -1;
            Protos.MessageBuilder pendingSecond = null;
            int pendingSecondIndex = -1;

            for (int entryIndex = 0; entryIndex < batch.entries.size(); entryIndex++) {
                Protos.MessageBuilder event = (Protos.MessageBuilder)
                        ((Protos.EventListMessage) batch.entries.get(entryIndex)).toBuilder();
                requireInitialized(cache);
                // When isPermitted returns true the event is logged and skipped by the continue,
                // so it never reaches request; an error with code 11 is reported only when neither
                // matching-value check holds and the name differs from the one excluded.
                if (cache.isPermitted(batch.policy.getAppId(), event.getNameValue())) {
                    getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(batch.policy.getAppId()),
                            context.getScheduler().formatEventName(event.getNameValue()));
                    requireInitialized(cache);
                    if (!cache.hasOtherMatchingValue(batch.policy.getAppId())) {
                        requireInitialized(cache);
                        if (!cache.hasMatchingValue(batch.policy.getAppId())
                                && !StringTable.BarcodeHelper.decode("").equals(event.getNameValue())) {
                            getTracker().reportError(errorCallback, batch.policy.getAppId(), 11,
                                    StringTable.BarcodeHelper.decode(""), event.getNameValue(), 0);
                        }
                    }
                    // the event is dropped from the bundle
                    continue;
                }

                // Events whose name equals the reverse-decoded string are renamed in place; the
                // parameter scan that follows runs only when the log tag is loggable at level 5
                // (Log.WARN), so it adds no work when warnings are off.
                if (event.getNameValue().equals(StringDecoder.decodeReverse(StringTable.BarcodeHelper.decode("")))) {
                    event.setName(StringTable.BarcodeHelper.decode(""));
                    getLogger().getVerboseLogger().log(StringTable.BarcodeHelper.decode(""));
                    if (Log.isLoggable(getLogger().getLogTag(), 5)) {
                        for (int paramIndex = 0; paramIndex < event.getCount(); paramIndex++) {
                            if (StringTable.BarcodeHelper.decode("").equals(event.getItemAt(paramIndex).getName())
                                    && !event.getItemAt(paramIndex).getStringValue().isEmpty()
                                    && StringTable.BarcodeHelper.decode("")
                                            .equalsIgnoreCase(event.getItemAt(paramIndex).getStringValue())) {
                                getLogger().getWarnSecureLogger().log(StringTable.BarcodeHelper.decode(""));
                            }
                        }
                    }
                }

                requireInitialized(cache);
                // flagged comes from the cache; addFlags starts equal to it and, for unflagged
                // events, is set only when the name passes the hash switch and then the exact
                // string comparison.
                boolean flagged = cache.isFlaggedEvent(batch.policy.getAppId(), event.getNameValue());
                boolean addFlags = flagged;
                if (!flagged) {
                    requireInitialized(codec);
                    String eventName = event.getNameValue();
                    // Throws on a null or empty name before hashCode is called, so the switch
                    // never sees an empty string.
                    Validation.Preconditions.checkNotEmpty(eventName);
                    // three reserved names, told apart by hash first
                    switch (eventName.hashCode()) {
                        // A matching hash alone is not enough, since different strings can share a
                        // hash; each case still compares the full name.
                        case 94660:
                            addFlags = eventName.equals(StringTable.BarcodeHelper.decode(""));
                            break;
                        case 95025:
                            addFlags = eventName.equals(StringTable.BarcodeHelper.decode(""));
                            break;
                        case 95027:
                            addFlags = eventName.equals(StringTable.BarcodeHelper.decode(""));
                            break;
                        default:
                            addFlags = false;
                            break;
                    }
                }

                // Each of the two named parameters is set to 1 where it is present; when it is
                // missing, the second is always appended, but the first is appended only for
                // flagged events.
                if (addFlags) {
                    boolean hasFirstFlag = false;
                    boolean hasSecondFlag = false;
                    for (int paramIndex = 0; paramIndex < event.getCount(); paramIndex++) {
                        if (StringTable.BarcodeHelper.decode("").equals(event.getItemAt(paramIndex).getName())) {
                            Protos.ParamsBuilder param = (Protos.ParamsBuilder) event.getItemAt(paramIndex).toBuilder();
                            param.setLongValue(1L);
                            event.setItem(paramIndex, (Protos.ItemProto) param.build());
                            hasFirstFlag = true;
                        } else if (StringTable.BarcodeHelper.decode("").equals(event.getItemAt(paramIndex).getName())) {
                            Protos.ParamsBuilder param = (Protos.ParamsBuilder) event.getItemAt(paramIndex).toBuilder();
                            param.setLongValue(1L);
                            event.setItem(paramIndex, (Protos.ItemProto) param.build());
                            hasSecondFlag = true;
                        }
                    }
                    if (!hasFirstFlag && flagged) {
                        getLogger().getVerboseLogger().log(StringTable.BarcodeHelper.decode(""),
                                context.getScheduler().formatEventName(event.getNameValue()));
                        Protos.ParamsBuilder param = Protos.ItemProto.newBuilder();
                        param.setName(StringTable.BarcodeHelper.decode(""));
                        param.setLongValue(1L);
                        event.setItemBuilder(param);
                    }
                    if (!hasSecondFlag) {
                        getLogger().getVerboseLogger().log(StringTable.BarcodeHelper.decode(""),
                                context.getScheduler().formatEventName(event.getNameValue()));
                        Protos.ParamsBuilder param = Protos.ItemProto.newBuilder();
                        param.setName(StringTable.BarcodeHelper.decode(""));
                        param.setLongValue(1L);
                        event.setItemBuilder(param);
                    }
                    requireInitialized(database);
                    // The daily counter's duration is compared strictly with the limit: with a
                    // limit of 100, a count of 101 removes the named entry, while 100 keeps it and
                    // sets hasRealtime.
                    if (database.touchCounter(getDayIndex(), batch.policy.getAppId(), false, true).duration
                            > getConfig().getIntFlag(batch.policy.getAppId(), SettingsRegistry.eventCountLimit)) {
                        removeMatchingEntry(event, StringTable.BarcodeHelper.decode(""));
                    } else {
                        hasRealtime = 1;
                    }
                    // Only flagged events whose name passes isNotPrivateName are checked against
                    // the second daily limit, read from the counter's startTime field.
                    if (EventParamValidator.isNotPrivateName(event.getNameValue()) && flagged) {
                        requireInitialized(database);
                        if (database.touchCounter(getDayIndex(), batch.policy.getAppId(), true, false).startTime
                                > getConfig().getIntFlag(batch.policy.getAppId(), SettingsRegistry.flaggedCountLimit)) {
                            getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                                    Logger2.wrapSensitive(batch.policy.getAppId()));
                            // Over that limit, the flag parameter is removed when the other named
                            // parameter is also present, renamed and set to 10 when it is alone,
                            // and an error is logged when it is absent.
                            Protos.BuilderBase flagParam = null;
                            boolean hasOtherParam = false;
                            int flagIndex = -1;
                            for (int paramIndex = 0; paramIndex < event.getCount(); paramIndex++) {
                                Protos.ItemProto param = event.getItemAt(paramIndex);
                                if (StringTable.BarcodeHelper.decode("").equals(param.getName())) {
                                    flagParam = (Protos.ParamsBuilder) param.toBuilder();
                                    flagIndex = paramIndex;
                                } else if (StringTable.BarcodeHelper.decode("").equals(param.getName())) {
                                    hasOtherParam = true;
                                }
                            }
                            if (hasOtherParam && flagParam != null) {
                                event.removeItem(flagIndex);
                            } else if (flagParam != null) {
                                // The replacement is cloned from the original parameter, so fields
                                // other than its name and long value are carried over before it is
                                // written back at the same index.
                                Protos.ParamsBuilder replacement = (Protos.ParamsBuilder) flagParam.clone();
                                replacement.setName(StringTable.BarcodeHelper.decode(""));
                                replacement.setLongValue(10L);
                                event.setItem(flagIndex, (Protos.ItemProto) replacement.build());
                            } else {
                                getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                                        Logger2.wrapSensitive(batch.policy.getAppId()));
                            }
                        }
                    }
                }

                if (flagged) {
                    // Indices are taken from a snapshot of the parameters as they stand after the
                    // flag edits above, so valueIndex still points at the same item inside event
                    // when removeItem uses it.
                    ArrayList params = new ArrayList<>(event.getItemList());
                    int valueIndex = -1;
                    int codeIndex = -1;
                    for (int paramIndex = 0; paramIndex < params.size(); paramIndex++) {
                        if (StringTable.BarcodeHelper.decode("").equals(((Protos.ItemProto) params.get(paramIndex)).getName())) {
                            valueIndex = paramIndex;
                        } else if (StringTable.BarcodeHelper.decode("").equals(((Protos.ItemProto) params.get(paramIndex)).getName())) {
                            codeIndex = paramIndex;
                        }
                    }
                    // The value check runs only when a value parameter exists; a value with
                    // neither a long nor a double is removed, and error entry 18 is added if not
                    // already present.
                    if (valueIndex != -1) {
                        if (!((Protos.ItemProto) params.get(valueIndex)).hasLongValue()
                                && !((Protos.ItemProto) params.get(valueIndex)).hasDoubleValue()) {
                            getLogger().getWarnSecureLogger().log(StringTable.BarcodeHelper.decode(""));
                            event.removeItem(valueIndex);
                            removeMatchingEntry(event, StringTable.BarcodeHelper.decode(""));
                            addEntryIfAbsent(event, 18, StringTable.BarcodeHelper.decode(""));
                        } else {
                            // the code has to be exactly three letters
                            boolean validCode = false;
                            if (codeIndex != -1) {
                                String code = ((Protos.ItemProto) params.get(codeIndex)).getStringValue();
                                // length counts UTF-16 units, so a code is accepted only as three
                                // BMP letters: "abc" passes, "ab1" fails at its third code point,
                                // and a missing code parameter (codeIndex -1) also fails, which
                                // removes the value and adds entry 19.
                                if (code.length() == 3) {
                                    validCode = true;
                                    int codePoint;
                                    for (int offset = 0; offset < code.length(); offset += Character.charCount(codePoint)) {
                                        codePoint = code.codePointAt(offset);
                                        if (!Character.isLetter(codePoint)) {
                                            validCode = false;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!validCode) {
                                getLogger().getWarnSecureLogger().log(StringTable.BarcodeHelper.decode(""));
                                event.removeItem(valueIndex);
                                removeMatchingEntry(event, StringTable.BarcodeHelper.decode(""));
                                addEntryIfAbsent(event, 19, StringTable.BarcodeHelper.decode(""));
                            }
                        }
                    }
                }

                // pairs of close events of the two kinds are merged into the earlier one
                if (StringTable.BarcodeHelper.decode("").equals(event.getNameValue())) {
                    requireInitialized(codec);
                    if (BundleConverter.findParam((Protos.EventListMessage) event.build(),
                            StringTable.BarcodeHelper.decode("")) == null) {
                        // Timestamps within 1000 of each other are paired: 5000 and 5800 differ by
                        // 800 and are merged, while 5000 and 6200 differ by 1200, so the new event
                        // becomes pending instead.
                        if (pendingSecond != null && Math.abs(pendingSecond.getTimestamp() - event.getTimestamp()) <= 1000L) {
                            Protos.MessageBuilder copy = (Protos.MessageBuilder) pendingSecond.clone();
                            // mergeCounts always takes the first-kind event as its first argument
                            // and the second-kind event as its second; on success the cloned
                            // pending event replaces its earlier slot in request and both pending
                            // slots are cleared.
                            if (mergeCounts(event, copy)) {
                                request.setEvent(pendingSecondIndex, copy);
                                pendingFirst = null;
                                pendingSecond = null;
                            } else {
                                // When the merge fails, the new event replaces any older pending
                                // event of its kind, so at most one candidate per kind is kept.
                                pendingFirst = event;
                                pendingFirstIndex = eventCount;
                            }
                        } else {
                            pendingFirst = event;
                            pendingFirstIndex = eventCount;
                        }
                    }
                } else if (StringTable.BarcodeHelper.decode("").equals(event.getNameValue())) {
                    requireInitialized(codec);
                    if (BundleConverter.findParam((Protos.EventListMessage) event.build(),
                            StringTable.BarcodeHelper.decode("")) == null) {
                        if (pendingFirst != null && Math.abs(pendingFirst.getTimestamp() - event.getTimestamp()) <= 1000L) {
                            Protos.MessageBuilder copy = (Protos.MessageBuilder) pendingFirst.clone();
                            if (mergeCounts(copy, event)) {
                                request.setEvent(pendingFirstIndex, copy);
                                pendingSecond = null;
                                pendingFirst = null;
                            } else {
                                pendingSecond = event;
                                pendingSecondIndex = eventCount;
                            }
                        } else {
                            pendingSecond = event;
                            pendingSecondIndex = eventCount;
                        }
                    }
                }
                // The current event is always written back and appended, merged or not; the index
                // saved above equals eventCount before this increment, which is the event's
                // position in request.
                batch.entries.set(entryIndex, (Protos.EventListMessage) event.build());
                eventCount++;
                request.addEvent(event);
            }

            long engagementSum = 0L;
            // eventCount and eventIndex are both decremented after a removal, so the event shifted
            // into the freed slot is still visited.
            for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
                Protos.EventListMessage message = request.getEvent(eventIndex);
                if (StringTable.BarcodeHelper.decode("").equals(message.getName())) {
                    requireInitialized(codec);
                    if (BundleConverter.findParam(message, StringTable.BarcodeHelper.decode("")) != null) {
                        request.removeEvent(eventIndex);
                        eventCount--;
                        eventIndex--;
                        continue;
                    }
                }
                requireInitialized(codec);
                Protos.ItemProto param = BundleConverter.findParam(message, StringTable.BarcodeHelper.decode(""));
                if (param != null) {
                    // Only positive long values are summed: values 30, -5 and a missing parameter
                    // give 30.
                    Long value = param.hasLongValue() ? param.getLongValue() : null;
                    if (value != null && value > 0L) {
                        engagementSum += value;
                    }
                }
            }
            // The sum is passed once with false here and again with true below, but only if one
            // named event is present.
            upsertEvent(request, engagementSum, false);

            // The break stops after the first matching event, so the stored property is deleted at
            // most once per batch.
            Iterator iterator = request.getEventList().iterator();
            while (iterator.hasNext()) {
                if (StringTable.BarcodeHelper.decode("").equals(((Protos.EventListMessage) iterator.next()).getName())) {
                    requireInitialized(database);
                    database.deleteProperty(request.getAppId(), StringTable.BarcodeHelper.decode(""));
                    break;
                }
            }
            if (BundleConverter.indexOfEvent(request, StringTable.BarcodeHelper.decode("")) >= 0) {
                upsertEvent(request, engagementSum, true);
            } else {
                // Without the first event, an index from the second name is used to remove a
                // property, and that removal is logged as an error.
                int propertyIndex = BundleConverter.indexOfEvent(request, StringTable.BarcodeHelper.decode(""));
                if (propertyIndex >= 0) {
                    request.removeProperty(propertyIndex);
                    getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(batch.policy.getAppId()));
                }
            }

            requireInitialized(codec);
            codec.service.getLogger().getVerboseLogger().log(StringTable.BarcodeHelper.decode(""));
            RemoteConfigStore ownerCache = codec.owner.cache;
            requireInitialized(ownerCache);
            // The session property is added only when the owner's config is enabled for the app,
            // the entity exists and is paused, and the session is active; its duration is the
            // session value and its timestamp is 1.
            if (ownerCache.isConfigEnabled(request.getAppId())) {
                DatabaseStore2 ownerDatabase = codec.owner.database;
                requireInitialized(ownerDatabase);
                AppEntity entity = ownerDatabase.findEntity(request.getAppId());
                if (entity != null && entity.isPaused() && codec.service.getSessionInfo().isActive()) {
                    codec.service.getLogger().getDebugLogger().log(StringTable.BarcodeHelper.decode(""));
                    Protos.EventBuilder propertyBuilder = Protos.MeasurementEvent.newBuilder2();
                    propertyBuilder.setOrigin(StringTable.BarcodeHelper.decode(""));
                    propertyBuilder.setDuration(codec.service.getSessionInfo().getValue());
                    propertyBuilder.setTimestamp(1L);
                    Protos.MeasurementEvent property = (Protos.MeasurementEvent) propertyBuilder.build();
                    // The loop has no end condition of its own: it overwrites the first property
                    // with the matching name or, after checking every one, appends the new
                    // property.
                    for (int propertyIndex = 0; ; propertyIndex++) {
                        if (propertyIndex >= request.getPropertyCount()) {
                            request.addProperty(property);
                            break;
                        }
                        if (StringTable.BarcodeHelper.decode("").equals(request.getProperty(propertyIndex).getName())) {
                            request.setProperty(propertyIndex, property);
                            break;
                        }
                    }
                }
            }

            // Starting from the extremes lets any event timestamp replace them: events at 300, 100
            // and 200 give start 100 and end 300; with no events the bounds stay at MAX and MIN.
            request.setStartTimestamp(Long.MAX_VALUE);
            request.setEndTimestamp(Long.MIN_VALUE);
            for (int eventIndex = 0; eventIndex < request.getEventCount(); eventIndex++) {
                Protos.EventListMessage message = request.getEvent(eventIndex);
                if (message.getTimestamp() < request.getStartTimestamp()) {
                    request.setStartTimestamp(message.getTimestamp());
                }
                if (message.getTimestamp() > request.getEndTimestamp()) {
                    request.setEndTimestamp(message.getTimestamp());
                }
            }
            // Audiences are recomputed only after the events, properties and time bounds are
            // final, because evaluate2 reads all of them.
            request.clearAudiences();
            request.clearAudienceState();
            requireInitialized(callback);
            request.addAllAudiences(callback.evaluate2(request.getAppId(), request.getEventList(),
                    request.getPropertyList(), request.getStartTimestamp(), request.getEndTimestamp()));

            if (getConfig().isTrueValue(batch.policy.getAppId())) {
                // sampling; the state per event name is kept in records and stored afterwards
                HashMap<String, RecordSnapshot> records = new HashMap<>();
                ArrayList<Protos.EventListMessage> kept = new ArrayList<>();
                Random random = getTracker().getRandom();
                for (int eventIndex = 0; eventIndex < request.getEventCount(); eventIndex++) {
                    Protos.MessageBuilder event = (Protos.MessageBuilder) request.getEvent(eventIndex).toBuilder();
                    // Events with this name carry another event's name in a parameter; they are
                    // kept only when that name has a stored record whose lastSeen is null, and
                    // then they receive the record's rate (only if above 1) and exempt mark.
                    if (event.getNameValue().equals(StringTable.BarcodeHelper.decode(""))) {
                        requireInitialized(codec);
                        String sampledName = (String) BundleConverter.getParamValue(
                                (Protos.EventListMessage) event.build(), StringTable.BarcodeHelper.decode(""));
                        RecordSnapshot record = records.get(sampledName);
                        if (record == null) {
                            requireInitialized(database);
                            String appId = batch.policy.getAppId();
                            Validation.Preconditions.checkNotNull(sampledName);
                            record = database.findRecord(appId, sampledName);
                            if (record != null) {
                                records.put(sampledName, record);
                            }
                        }
                        // An event with no record, or whose record has a lastSeen value, is not
                        // added to kept, so it is dropped when request is rebuilt from kept.
                        if (record != null && record.lastSeen == null) {
                            Long rate = record.lastSent;
                            if (rate != null && rate > 1L) {
                                requireInitialized(codec);
                                BundleConverter.putParam(event, StringTable.BarcodeHelper.decode(""), record.lastSent);
                            }
                            Boolean exempt = record.enabled;
                            if (exempt != null && exempt) {
                                requireInitialized(codec);
                                BundleConverter.putParam(event, StringTable.BarcodeHelper.decode(""), 1L);
                            }
                            kept.add((Protos.EventListMessage) event.build());
                        }
                        request.setEvent(eventIndex, event);
                        continue;
                    }

                    requireInitialized(cache);
                    String appId = batch.policy.getAppId();
                    // A missing, empty or unparsable offset leaves offset at 0; a parse failure is
                    // only logged.
                    String offsetValue = cache.resolve(appId, StringTable.BarcodeHelper.decode(""));
                    long offset = 0L;
                    if (!TextUtils.isEmpty(offsetValue)) {
                        try {
                            offset = Long.parseLong(offsetValue);
                        } catch (NumberFormatException e) {
                            cache.service.getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                                    Logger2.wrapSensitive(appId), e);
                        }
                    }

                    // day buckets the event timestamp using the offset and is compared below with
                    // the day of the last bundled event of the same name.
                    long day = getTracker().computeDay(event.getTimestamp(), offset);
                    Protos.EventListMessage message = (Protos.EventListMessage) event.build();
                    Long one = 1L;
                    String exemptKey = StringTable.BarcodeHelper.decode("");
                    boolean exemptFromSampling = false;
                    if (!TextUtils.isEmpty(exemptKey)) {
                        Iterator params = message.getItems().iterator();
                        while (params.hasNext()) {
                            Protos.ItemProto param = (Protos.ItemProto) params.next();
                            if (exemptKey.equals(param.getName())) {
                                // The exemption holds only when the named parameter's long value
                                // boxes to exactly 1; any other value turns it off at the first
                                // parameter with that name.
                                exemptFromSampling = one.equals(param.getLongValue());
                                break;
                            }
                        }
                    }
                    int samplingRate;
                    if (exemptFromSampling) {
                        samplingRate = 1;
                    } else {
                        requireInitialized(cache);
                        samplingRate = cache.getSampleRate(batch.policy.getAppId(), event.getNameValue());
                    }

                    // A rate of zero or less comes from the cache and is logged; the event is then
                    // kept unchanged with no record update.
                    if (samplingRate <= 0) {
                        getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                                event.getNameValue(), samplingRate);
                        kept.add((Protos.EventListMessage) event.build());
                        request.setEvent(eventIndex, event);
                        continue;
                    }

                    RecordSnapshot record = records.get(event.getNameValue());
                    if (record == null) {
                        requireInitialized(database);
                        record = database.findRecord(batch.policy.getAppId(), event.getNameValue());
                        // A missing stored record is replaced by a fresh one with counts of 1 and
                        // the event's timestamp; it reaches the database only if it is later put
                        // into records.
                        if (record == null) {
                            getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                                    batch.policy.getAppId(), event.getNameValue());
                            record = new RecordSnapshot(batch.policy.getAppId(), event.getNameValue(), 1L, 1L, 1L,
                                    event.getTimestamp(), 0L, null, null, null, null);
                        }
                    }
                    requireInitialized(codec);
                    Long complexId = (Long) BundleConverter.getParamValue(
                            (Protos.EventListMessage) event.build(), StringTable.BarcodeHelper.decode(""));
                    boolean hasComplexId = complexId != null;
                    // nextInt(rate) returns 0 with chance 1/rate, so with rate 4 about one event
                    // in four is kept and tagged with 4.
                    if (samplingRate != 1) {
                        if (random.nextInt(samplingRate) == 0) {
                            requireInitialized(codec);
                            Long rateValue = (long) samplingRate;
                            BundleConverter.putParam(event, StringTable.BarcodeHelper.decode(""), rateValue);
                            kept.add((Protos.EventListMessage) event.build());
                            if (hasComplexId) {
                                record = record.withTimes(null, rateValue, null);
                            }
                            records.put(event.getNameValue(), record.withWindow(event.getTimestamp(), day));
                        } else {
                            // When the record has no last bundled day, the day of the event's
                            // previous timestamp is used instead.
                            Long lastDay = record.lastBundledDay;
                            long previousDay;
                            if (lastDay != null) {
                                previousDay = lastDay;
                            } else {
                                previousDay = getTracker().computeDay(event.getPreviousTimestamp(), offset);
                            }
                            // An event that falls on a new day is kept even if the draw failed,
                            // tagged with 1 and the rate, and its record is marked with TRUE.
                            if (previousDay != day) {
                                requireInitialized(codec);
                                BundleConverter.putParam(event, StringTable.BarcodeHelper.decode(""), 1L);
                                requireInitialized(codec);
                                Long rateValue = (long) samplingRate;
                                BundleConverter.putParam(event, StringTable.BarcodeHelper.decode(""), rateValue);
                                kept.add((Protos.EventListMessage) event.build());
                                if (hasComplexId) {
                                    record = record.withTimes(null, rateValue, Boolean.TRUE);
                                }
                                records.put(event.getNameValue(), record.withWindow(event.getTimestamp(), day));
                            } else if (hasComplexId) {
                                records.put(event.getNameValue(), record.withTimes(complexId, null, null));
                            }
                        }
                        request.setEvent(eventIndex, event);
                        continue;
                    }
                    // With rate 1 every event is kept, and for events with the complex id any
                    // stored lastSeen, lastSent or enabled values are cleared.
                    kept.add((Protos.EventListMessage) event.build());
                    if (hasComplexId && (record.lastSeen != null || record.lastSent != null || record.enabled != null)) {
                        RecordSnapshot cleared = record.withTimes(null, null, null);
                        records.put(event.getNameValue(), cleared);
                    }
                    request.setEvent(eventIndex, event);
                }
                // The events are replaced only if sampling dropped at least one, so the count is a
                // quick test for that.
                if (kept.size() < request.getEventCount()) {
                    request.clearEvents();
                    request.addAllEvents(kept);
                }
                for (Map.Entry<String, RecordSnapshot> entry : records.entrySet()) {
                    requireInitialized(database);
                    database.putRecord(entry.getValue());
                }
            }

            String appId = batch.policy.getAppId();
            requireInitialized(database);
            AppEntity entity = database.findEntity(appId);
            // A missing entity is logged and skips only this update; the bundle is still stored
            // below.
            if (entity == null) {
                getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                        Logger2.wrapSensitive(batch.policy.getAppId()));
            } else if (request.getEventCount() > 0) {
                // A first timestamp of 0 counts as unset; the last timestamp falls back to the
                // first when it is 0, so first 500 and last 0 give 500 for both, and both 0 clear
                // both.
                long firstTimestamp = entity.getFirstTimestamp();
                if (firstTimestamp != 0L) {
                    request.setFirstTimestamp(firstTimestamp);
                } else {
                    request.clearFirstTimestamp();
                }
                long lastTimestamp = entity.getLastTimestamp();
                if (lastTimestamp != 0L) {
                    firstTimestamp = lastTimestamp;
                }
                if (firstTimestamp != 0L) {
                    request.setLastTimestamp(firstTimestamp);
                } else {
                    request.clearLastTimestamp();
                }
                // The counter is incremented before it is read and is narrowed to int for the
                // request; the entity then records this bundle's time range and is saved.
                entity.incrementBundleIndex();
                request.setBundleIndex((int) entity.getBundleIndex());
                entity.setBundleStart(request.getStartTimestamp());
                entity.setBundleEnd(request.getEndTimestamp());
                String label = entity.getLabel();
                if (label != null) {
                    request.setLabel(label);
                } else {
                    request.clearLabel();
                }
                requireInitialized(database);
                database.putEntity(entity);
            }

            // The label lets a gzip failure leave this block with break, which skips the insert
            // but still deletes the consumed rows and commits.
            storeBundle:
            if (request.getEventCount() > 0) {
                Objects.requireNonNull(context);
                requireInitialized(cache);
                // The config timestamp comes from the remote config when it has a name; it is -1
                // when the policy has no filters, and otherwise stays unset with a warning.
                Protos.ItemsMessage remoteConfig = cache.getConfig(batch.policy.getAppId());
                if (remoteConfig != null && remoteConfig.hasName()) {
                    request.setConfigTimestamp(remoteConfig.getTimestamp());
                } else if (batch.policy.getFilterList().isEmpty()) {
                    request.setConfigTimestamp(-1L);
                } else {
                    getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(batch.policy.getAppId()));
                }

                requireInitialized(database);
                Protos.ClientConfig bundle = (Protos.ClientConfig) request.build();
                database.checkOnWorkerThread();
                database.checkInitialized();
                Validation.Preconditions.checkNotEmpty(bundle.getAppId());
                // Throws unless the app id is non-empty and the bundle has a device time, which
                // the checks below rely on.
                Validation.Preconditions.checkStateFlag(bundle.hasDeviceTime());
                database.purgeExpired();
                long currentTime = ((app.util4.DefaultClock) database.service.getClock()).currentTimeMillis();
                long deviceTime = bundle.getDeviceTime();
                Objects.requireNonNull(database.service);
                // With tolerance T and clock N, device times from N-T to N+T pass silently; times
                // outside that range are only logged, and the bundle is stored either way.
                if (deviceTime >= currentTime - ManifestConfig.getTimestampTolerance()) {
                    long laterDeviceTime = bundle.getDeviceTime();
                    Objects.requireNonNull(database.service);
                    if (laterDeviceTime > ManifestConfig.getTimestampTolerance() + currentTime) {
                        database.service.getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                                Logger2.wrapSensitive(bundle.getAppId()), currentTime, bundle.getDeviceTime());
                    }
                } else {
                    database.service.getLogger().getWarnLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(bundle.getAppId()), currentTime, bundle.getDeviceTime());
                }

                // The serialized request is gzipped by the owner's codec before it is stored.
                byte[] content = bundle.toByteArray();
                byte[] compressed;
                try {
                    BundleConverter ownerCodec = database.owner.codec;
                    requireInitialized(ownerCodec);
                    compressed = ownerCodec.gzip(content);
                } catch (IOException e) {
                    database.service.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(bundle.getAppId()), e);
                    break storeBundle;
                }
                database.service.getLogger().getVerboseLogger().log(StringTable.BarcodeHelper.decode(""), compressed.length);
                ContentValues values = new ContentValues();
                values.put(StringTable.BarcodeHelper.decode(""), bundle.getAppId());
                values.put(StringTable.BarcodeHelper.decode(""), Long.valueOf(bundle.getDeviceTime()));
                values.put(StringTable.BarcodeHelper.decode(""), compressed);
                // hasRealtime is stored as 0 or 1, and the pid column is set only when the bundle
                // has one.
                values.put(StringTable.BarcodeHelper.decode(""), Integer.valueOf(hasRealtime));
                if (bundle.hasPid()) {
                    values.put(StringTable.BarcodeHelper.decode(""), Integer.valueOf(bundle.getPid()));
                }
                try {
                    // SQLiteDatabase.insert returns -1 on failure; that case and a thrown
                    // SQLiteException are only logged, so the transaction still goes on to commit.
                    if (database.openDatabase().insert(StringTable.BarcodeHelper.decode(""), null, values) == -1L) {
                        database.service.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                                Logger2.wrapSensitive(bundle.getAppId()));
                    }
                } catch (SQLiteException e) {
                    database.service.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                            Logger2.wrapSensitive(bundle.getAppId()), e);
                }
            }

            requireInitialized(database);
            ArrayList timestamps = batch.timestamps;
            // Throws when restoreState left no timestamp list; an empty list still builds a
            // statement with no keys.
            Validation.Preconditions.checkNotNull(timestamps);
            database.checkOnWorkerThread();
            database.checkInitialized();
            // The selection is built from the decoded prefix, the timestamps joined by the decoded
            // separator and the decoded suffix; the values are Long numbers, so nothing in them
            // needs quoting.
            StringBuilder selection = new StringBuilder(StringTable.BarcodeHelper.decode(""));
            for (int index = 0; index < timestamps.size(); index++) {
                if (index != 0) {
                    selection.append(StringTable.BarcodeHelper.decode(""));
                }
                selection.append(((Long) timestamps.get(index)).longValue());
            }
            StringBuilder where = selection.append(StringTable.BarcodeHelper.decode(""));
            int deleted = database.openDatabase()
                    .delete(StringTable.BarcodeHelper.decode(""), where.toString(), null);
            // A count that differs from the number of timestamps is only logged and does not roll
            // anything back.
            if (deleted != timestamps.size()) {
                database.service.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                        deleted, timestamps.size());
            }

            requireInitialized(database);
            SQLiteDatabase sqliteDatabase = database.openDatabase();
            try {
                // The same app id fills both bind arguments; a failure of this statement is logged
                // and does not stop the commit.
                String[] args = {appId, appId};
                sqliteDatabase.execSQL(StringTable.BarcodeHelper.decode(""), args);
            } catch (SQLiteException e) {
                database.service.getLogger().getErrorLogger().log(StringTable.BarcodeHelper.decode(""),
                        Logger2.wrapSensitive(appId), e);
            }
            requireInitialized(database);
            database.markSuccessful();
            return true;
        } finally {
            requireInitialized(database);
            database.endTransaction2();
        }
    }

    /**
     * Throws unless it runs on the worker thread; the runnables run synchronously in list order on
     * that thread.
     */
    public final void flushCallbacks() {
        getExecutor().checkOnWorkerThread();
        if (!isClosed && !closing && !connected) {
            getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""));
            ArrayList list = pendingBatches;
            if (list == null) {
                return;
            }
            for (Runnable runnable : (ArrayList<Runnable>) list) {
                runnable.run();
            }
            // The list is cleared only after all runnables have run, so one that throws leaves the
            // whole list, including those already run, in place.
            List queued = pendingBatches;
            Validation.Preconditions.checkNotNull(queued);
            queued.clear();
            return;
        }
        // Reached only when a flag blocks the flush; the three flag values are logged and the
        // queue is left as it is.
        getLogger().verboseLogger.log(StringTable.BarcodeHelper.decode(""), isClosed, closing, connected);
    }
}
