/*
 * Immutable snapshot of app and device settings that is passed across process boundaries as a
 * Parcelable. One constructor builds it from local values, passing the app id through
 * checkNotEmpty and normalizing the instance id. The other assigns every field as given, with no
 * checks. writeToParcel emits each field under a numeric field id inside a header block, so a
 * reader matches values by id rather than by position.
 */
package app.analytics2;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

import checks.Preconditions;
import parcel.AbstractParcelable;
import parcel.ParcelWriter;

public final class AppMetadata extends AbstractParcelable {
    /**
     * Parcel reader paired with writeToParcel; any change to the field ids written there has to be
     * mirrored in it.
     */
    public static final Parcelable.Creator<AppMetadata> CREATOR = new EventParcelCreator2();
    public final long firstOpenTime;
    public final long lastUpdateTime;
    public final long installTime;
    public final boolean analyticsEnabled;
    public final boolean measurementEnabled;
    public final String deviceModel;
    public final boolean dataCollectionEnabled;
    public final long sessionTimeoutMs;
    public final boolean debugMode;
    public final int sdkVersion;
    @Nullable
    public final String deviceLanguage;
    @Nullable
    public final String timeZone;
    @Nullable
    public final String locale;
    @Nullable
    public final String appVersion;
    @Nullable
    public final String appName;
    @Nullable
    public final String appId;
    @Nullable
    public final String appInstanceId;
    @Nullable
    public final String installerPackage;
    @Nullable
    public final Boolean consentFlag;
    public final long lastEventTime;
    @Nullable
    public final List eventFilters;
    @Nullable
    public final String sessionToken;
    public final String osVersion;
    @Deprecated
    public final long legacyFirstOpen;

    /**
     * Local construction path: the app id goes through checkNotEmpty before any field is set,
     * legacyFirstOpen is fixed at zero and sessionToken is always null.
     */
    public AppMetadata(@Nullable String gmpAppId, @Nullable String appInstanceId, @Nullable String appVersion, long appFirstFreshOpenTime, @Nullable String appName, long firstOpenTime, long lastUpdateTime,
                @Nullable String locale, boolean analyticsEnabled, boolean measurementEnabled, @Nullable String timeZone, long sessionTimeoutMs, int sdkVersion,
                boolean debugMode, boolean dataCollectionEnabled, @Nullable String installerPackage,
                @Nullable Boolean consentFlag, long lastEventTime, @Nullable List eventFilters, String osVersion, String deviceModel, @Nullable String deviceLanguage) {
        Preconditions.checkNotEmpty(gmpAppId);
        appId = gmpAppId;
        // Null and empty instance ids end up identical, so readers of appInstanceId need only a
        // null check.
        this.appInstanceId = TextUtils.isEmpty(appInstanceId) ? null : appInstanceId;
        this.appVersion = appVersion;
        installTime = appFirstFreshOpenTime;
        this.appName = appName;
        this.firstOpenTime = firstOpenTime;
        this.lastUpdateTime = lastUpdateTime;
        this.locale = locale;
        this.analyticsEnabled = analyticsEnabled;
        this.measurementEnabled = measurementEnabled;
        this.timeZone = timeZone;
        legacyFirstOpen = 0;
        this.sessionTimeoutMs = sessionTimeoutMs;
        this.sdkVersion = sdkVersion;
        this.debugMode = debugMode;
        this.dataCollectionEnabled = dataCollectionEnabled;
        this.installerPackage = installerPackage;
        this.consentFlag = consentFlag;
        this.lastEventTime = lastEventTime;
        this.eventFilters = eventFilters;
        this.sessionToken = null;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.deviceLanguage = deviceLanguage;
    }

    /**
     * Assigns every argument unchanged, with no validation or normalization, so an empty instance
     * id stays empty here. Parameters map to fields by position: isAppStartedByFirstOpen sets
     * debugMode, delayDataCollection sets dataCollectionEnabled and uploaderPackageName sets
     * installerPackage.
     */
    public AppMetadata(@Nullable String appId, @Nullable String appInstanceId, @Nullable String appVersion, @Nullable String appName, long firstOpenTime, long lastUpdateTime,
                @Nullable String locale, boolean analyticsEnabled, boolean measurementEnabled, long appFirstFreshOpenTime,
                @Nullable String timeZone, long legacyFirstOpen, long sessionTimeoutMs, int sdkVersion,
                boolean isAppStartedByFirstOpen, boolean delayDataCollection, @Nullable String uploaderPackageName, @Nullable Boolean consentFlag,
                long lastEventTime, @Nullable List eventFilters, @Nullable String sessionToken, String osVersion, String deviceModel, String deviceLanguage) {
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.appVersion = appVersion;
        this.installTime = appFirstFreshOpenTime;
        this.appName = appName;
        this.firstOpenTime = firstOpenTime;
        this.lastUpdateTime = lastUpdateTime;
        this.locale = locale;
        this.analyticsEnabled = analyticsEnabled;
        this.measurementEnabled = measurementEnabled;
        this.timeZone = timeZone;
        this.legacyFirstOpen = legacyFirstOpen;
        this.sessionTimeoutMs = sessionTimeoutMs;
        this.sdkVersion = sdkVersion;
        this.debugMode = isAppStartedByFirstOpen;
        this.dataCollectionEnabled = delayDataCollection;
        this.installerPackage = uploaderPackageName;
        this.consentFlag = consentFlag;
        this.lastEventTime = lastEventTime;
        this.eventFilters = eventFilters;
        this.sessionToken = sessionToken;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.deviceLanguage = deviceLanguage;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned here must be passed to finishHeader once every field has been
        // written, closing the block opened by this call.
        int header = ParcelWriter.beginHeader(parcel, 0x4f45);
        // Each field keeps a fixed id; ids 1, 17 and 20 are not written, and renumbering a field
        // changes what a reader finds under each id.
        ParcelWriter.writeString(parcel, 2, appId);
        ParcelWriter.writeString(parcel, 3, appInstanceId);
        ParcelWriter.writeString(parcel, 4, appVersion);
        ParcelWriter.writeString(parcel, 5, appName);
        ParcelWriter.writeLong(parcel, 6, firstOpenTime);
        ParcelWriter.writeLong(parcel, 7, lastUpdateTime);
        ParcelWriter.writeString(parcel, 8, locale);
        ParcelWriter.writeBoolean(parcel, 9, analyticsEnabled);
        ParcelWriter.writeBoolean(parcel, 10, measurementEnabled);
        ParcelWriter.writeLong(parcel, 11, installTime);
        ParcelWriter.writeString(parcel, 12, timeZone);
        ParcelWriter.writeLong(parcel, 13, legacyFirstOpen);
        ParcelWriter.writeLong(parcel, 14, sessionTimeoutMs);
        ParcelWriter.writeInt(parcel, 0x0f, sdkVersion);
        ParcelWriter.writeBoolean(parcel, 16, debugMode);
        ParcelWriter.writeBoolean(parcel, 0x12, dataCollectionEnabled);
        ParcelWriter.writeString(parcel, 0x13, installerPackage);
        Boolean consentFlag = this.consentFlag;
        // A null consent flag is skipped entirely, so it stays distinguishable from false;
        // otherwise a fixed int is written first, then 1 for true or 0 for false.
        if(consentFlag != null) {
            parcel.writeInt(0x40015);
            parcel.writeInt(consentFlag ? 1 : 0);
        }
        ParcelWriter.writeLong(parcel, 0x16, lastEventTime);
        // eventFilters is a raw List handed to writeStringList, so it is expected to hold only
        // strings.
        ParcelWriter.writeStringList(parcel, 0x17, eventFilters);
        ParcelWriter.writeString(parcel, 0x18, sessionToken);
        ParcelWriter.writeString(parcel, 0x19, osVersion);
        ParcelWriter.writeString(parcel, 0x1a, deviceModel);
        ParcelWriter.writeString(parcel, 0x1b, deviceLanguage);
        ParcelWriter.finishHeader(parcel, header);
    }
}
