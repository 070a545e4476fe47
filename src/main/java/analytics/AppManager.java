package analytics;

import app.strings.StringTable;

import android.net.Uri;
import android.text.TextUtils;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public final class AppManager implements AppComponents {
    public final RemoteConfigStore cache;
    public final BundleConverter dependencies;
    public final ComponentRegistry componentsWrapper;
    public final NetworkHelper clock;
    public boolean enabled2 = false;
    public boolean isClosed;
    public DatabaseStore2 database;
    public int retryCount;
    public long lastUploadTime;

    // Builds the upload URL for the record and queues the request; records without a name or campaign are answered with 204.
    public final void sendHit(SessionRecord screenScript) {
        RemoteConfigStore manager;
        Map<String, String> map;
        getExecutor().verify();
        if (TextUtils.isEmpty(screenScript.getName()) && TextUtils.isEmpty(screenScript.getCampaign())) {
            String key2 = screenScript.getKey();
            Validation.Preconditions.checkNotNull(key2);
            handleResponse(key2, 204, null, null, null);
            return;
        }

        ComponentWrapper componentProvider = componentsWrapper;
        Uri.Builder levelString = new Uri.Builder();
        String levelString2 = screenScript.getName();

        if (TextUtils.isEmpty(levelString2)) {
            levelString2 = screenScript.getCampaign();
        }

        Uri.Builder path2 = levelString.scheme((String) SettingsRegistry.uploadSchemeSetting.resolve(null))
                .encodedAuthority((String) SettingsRegistry.authoritySetting.resolve(null))
                .path(StringTable.BarcodeHelper.decode("").concat(String.valueOf(levelString2)))
                .appendQueryParameter(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));

        componentProvider.delegate.tracker.flush();

        path2.appendQueryParameter(StringTable.BarcodeHelper.decode(""), String.valueOf(74029L))
                .appendQueryParameter(StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""));

        String string = levelString.build().toString();
        try {
            String i = screenScript.getKey();
            Validation.Preconditions.checkNotNull(i);
            URL levelJson = new URL(string);
            Proto.ItemsMessage levelData;
            getLogger().verboseLogger.debug(StringTable.BarcodeHelper.decode(""), i);
            manager = cache;
            requireInitialized(manager);
            levelData = manager.getConfig(i);
            manager = cache;
            requireInitialized(manager);
            manager.verify();
            String str = (String) manager.appIds.getOrDefault(i, null);
            if (levelData == null) {
                map = null;
                isClosed = true;
                NetworkHelper networkClient = clock;
                requireInitialized(networkClient);
                Callbacks.ResponseCallback callback = new Callbacks.ResponseCallback(this);
                networkClient.verify();
                networkClient.checkActive();
                networkClient.service.getExecutor().post(new UploadTask(networkClient, i, levelJson, null, map, callback));
                return;
            }
            if (TextUtils.isEmpty(str)) {
                map = null;
            } else {
                map = new Maps.ParamMap<>();
                map.put(StringTable.BarcodeHelper.decode(""), str);
            }
            com.google.android.gms.internal.measurement.Vg_2.B.zza().zza();
            if (getConfig().getBooleanFlag(null, SettingsRegistry.instanceIdFlag)) {
                manager = cache;
                requireInitialized(manager);
                manager.verify();
                String str2 = (String) manager.instanceIds.getOrDefault(i, null);
                if (!TextUtils.isEmpty(str2)) {
                    if (map == null) {
                        map = new Maps.ParamMap<>();
                    }
                    map.put(StringTable.BarcodeHelper.decode(""), str2);
                }
            }
            isClosed = true;
            NetworkHelper networkClient = clock;
            requireInitialized(networkClient);
            Callbacks.ResponseCallback callback = new Callbacks.ResponseCallback(this);
            networkClient.verify();
            networkClient.checkActive();
            networkClient.service.getExecutor().post(new UploadTask(networkClient, i, levelJson, null, map, callback));
        } catch (MalformedURLException e) {
            getLogger().errorLogger.error(StringTable.BarcodeHelper.decode(""), Logger2.wrapSensitive(screenScript.getKey()), string);
        }
    }

    // When both events carry the same value, moves the first event's count onto the second and resets the first to 1.
    public final boolean mergeCounts(Proto.MessageBuilder builder, Proto.MessageBuilder builder2) {
        Validation.Preconditions.checkArgumentFlag(StringTable.BarcodeHelper.decode("").equals(builder.getNameValue()));
        requireInitialized(dependencies);
        Proto.ItemProto eventParamProto = BundleConverter.findParam((Proto.EventListMessage) builder.getEvent(), StringTable.BarcodeHelper.decode(""));
        String stringValue = eventParamProto == null ? null : eventParamProto.getValue();
        requireInitialized(dependencies);
        Proto.ItemProto eventParamProto2 = BundleConverter.findParam((Proto.EventListMessage) builder2.getEvent(), StringTable.BarcodeHelper.decode(""));
        String stringValue2 = eventParamProto2 == null ? null : eventParamProto2.getValue();
        if (stringValue2 != null && stringValue2.equals(stringValue)) {
            Validation.Preconditions.checkArgumentFlag(StringTable.BarcodeHelper.decode("").equals(builder.getNameValue()));
            requireInitialized(dependencies);
            Proto.ItemProto eventParamProto3 = BundleConverter.findParam((Proto.EventListMessage) builder.getEvent(), StringTable.BarcodeHelper.decode(""));
            if (eventParamProto3 != null && eventParamProto3.hasValue()) {
                long longValue = eventParamProto3.getCount();
                if (longValue > 0) {
                    requireInitialized(dependencies);
                    Proto.ItemProto eventParamProto4 = BundleConverter.findParam((Proto.EventListMessage) builder2.getEvent(), StringTable.BarcodeHelper.decode(""));
                    long longValue2 = eventParamProto4 == null || eventParamProto4.getCount() <= 0 ? longValue : longValue + eventParamProto4.getCount();
                    requireInitialized(dependencies);
                    BundleConverter.putParam(builder2, StringTable.BarcodeHelper.decode(""), longValue2);
                    requireInitialized(dependencies);
                    BundleConverter.putParam(builder, StringTable.BarcodeHelper.decode(""), 1L);
                }
            }

            return true;
        }
        return false;
    }
}
