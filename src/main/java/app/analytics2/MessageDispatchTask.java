/*
 * Runnable that forwards one event parcel for an app to the host's handleRequest, optionally
 * running it through an EventRule cached for the app first. A parcel with a particular name and
 * parameter value is first rebuilt under a new name. When the config store has both a config and a
 * cached rule for the app id, the event is converted to EventData and matched. A match lets the
 * rule's DoubleBuffer decide what is sent, which can mean several handleRequest calls; every other
 * path sends the parcel once.
 */
package app.analytics2;

import app.strings.StringTable;

import android.text.TextUtils;

import app.analytics.DoubleBuffer;
import app.analytics.EventData;
import app.analytics.EventRule;

import com.google.android.gms.internal.measurement.zzd;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public final class MessageDispatchTask implements Runnable {
    public final RemoteServiceImpl host;
    public final EventParcel request;
    public final AppMetadata signature;

    public MessageDispatchTask(RemoteServiceImpl remoteServiceImpl, EventParcel eventParcel, AppMetadata appMetadata) {
        this.host = remoteServiceImpl;
        this.request = eventParcel;
        this.signature = appMetadata;
    }

    @Override
    public final void run() {
        RemoteServiceImpl remoteServiceImpl = this.host;
        EventParcel eventParcel2 = this.request;
        Objects.requireNonNull(remoteServiceImpl);

        // Only a parcel with the expected name and a non-empty params bundle is inspected; if one
        // parameter equals either of two accepted values, the parcel is logged and replaced by a
        // copy with a new name but the same params, origin and timestamp, while the request field
        // keeps the original.
        if (StringTable.BarcodeHelper.decode("").equals(eventParcel2.name) && eventParcel2.params != null && eventParcel2.params.bundle.size() != 0) {
            String value = eventParcel2.params.getString(StringTable.BarcodeHelper.decode(""));
            if (StringTable.BarcodeHelper.decode("").equals(value) || StringTable.BarcodeHelper.decode("").equals(value)) {
                remoteServiceImpl.components.getLogger().infoLogger.logValue(StringTable.BarcodeHelper.decode(""), eventParcel2.toString());
                eventParcel2 = new EventParcel(StringTable.BarcodeHelper.decode(""), eventParcel2.params, eventParcel2.origin, eventParcel2.timestamp);
            }
        }

        RemoteServiceImpl remoteServiceImpl2 = this.host;
        AppMetadata appMetaData = this.signature;
        RemoteConfigStore remoteConfigStore = remoteServiceImpl2.components.configStore;
        // Each component is checked for initialization before it is used.
        Checks.checkInitialized(remoteConfigStore);
        // Without a config for this app id, no rule lookup happens and the event goes straight
        // through.
        if (!remoteConfigStore.hasConfig(appMetaData.appId)) {
            remoteServiceImpl2.handleRequest(eventParcel2, appMetaData);
            return;
        }
        remoteServiceImpl2.components.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), appMetaData.appId);

        RemoteConfigStore remoteConfigStore2 = remoteServiceImpl2.components.configStore;
        Checks.checkInitialized(remoteConfigStore2);
        String appId = appMetaData.appId;
        // A null or empty app id skips the cache and counts as having no rule.
        EventRule eventRule = TextUtils.isEmpty(appId) ? null : (EventRule) remoteConfigStore2.cache.get(appId);

        if (eventRule != null) {
            // Let the app's rule inspect the event; on no match or failure the event is sent unchanged.
            boolean matched = false;
            try {
                BundleConverter bundleConverter = remoteServiceImpl2.components.converter;
                Checks.checkInitialized(bundleConverter);
                Map<String, Object> bundleToMap = bundleConverter.bundleToMap(eventParcel2.params.copyBundle(), true);
                String eventName = eventParcel2.name;
                // A non-null result from decodeReverse replaces the parcel's name in the
                // EventData; null keeps the name as it is.
                String decodeReverse = StringDecoder.decodeReverse(eventName);
                if (decodeReverse != null) {
                    eventName = decodeReverse;
                }
                EventData eventData = new EventData(eventName, eventParcel2.timestamp, bundleToMap);
                matched = eventRule.matches(eventData);
            } catch (zzd e) {
                remoteServiceImpl2.components.getLogger().errorLogger.logValues(StringTable.BarcodeHelper.decode(""), appMetaData.appInstanceId, eventParcel2.name);
                matched = false;
            }

            if (!matched) {
                remoteServiceImpl2.components.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), eventParcel2.name);
                remoteServiceImpl2.handleRequest(eventParcel2, appMetaData);
                return;
            }

            DoubleBuffer buffer = eventRule.buffer;
            // After a match, a backup that differs from current is converted back into an event
            // and sent in place of the original; if the two are equal, the original parcel is
            // sent.
            if (!buffer.backup.equals(buffer.current)) {
                remoteServiceImpl2.components.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), eventParcel2.name);
                BundleConverter bundleConverter2 = remoteServiceImpl2.components.converter;
                Checks.checkInitialized(bundleConverter2);
                remoteServiceImpl2.handleRequest(bundleConverter2.toEvent(buffer.backup), appMetaData);
            } else {
                remoteServiceImpl2.handleRequest(eventParcel2, appMetaData);
            }

            // Events in the buffer's history follow the main event, each converted and sent in
            // list order with the same metadata; with two history entries, handleRequest runs
            // three times in total.
            if (!buffer.history.isEmpty()) {
                for (EventData eventData2 : (ArrayList<EventData>) buffer.history) {
                    remoteServiceImpl2.components.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), eventData2.name);
                    BundleConverter bundleConverter3 = remoteServiceImpl2.components.converter;
                    Checks.checkInitialized(bundleConverter3);
                    remoteServiceImpl2.handleRequest(bundleConverter3.toEvent(eventData2), appMetaData);
                }
            }
        } else {
            // A config exists but no rule is cached for the app id, so the event goes through
            // unchanged.
            remoteServiceImpl2.components.getLogger().verboseLogger.logValue(StringTable.BarcodeHelper.decode(""), appMetaData.appId);
            remoteServiceImpl2.handleRequest(eventParcel2, appMetaData);
        }
    }
}
