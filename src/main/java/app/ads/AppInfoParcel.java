/*
 * Holds application, package and ad request details in public final fields and writes them into an
 * Android Parcel. The constructor stores its nine arguments as given. writeToParcel emits each one
 * under a numbered tag, between a beginHeader call and its matching finishHeader call. CREATOR, a
 * PackageInfoCreator, is the Parcelable hook that builds instances back from a parcel.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class AppInfoParcel extends ParcelHelpers.ParcelableBase {
    public static final Parcelable.Creator<AppInfoParcel> CREATOR = new PackageInfoCreator();
    public final String adUnitId;
    public final int flags;
    public final boolean testMode;
    /**
     * Raw List written with writeStringList at tag 7, so its elements are expected to be strings.
     */
    public final List testDevices;
    public final boolean debugMode;
    public final ApplicationInfo applicationInfo;
    public final String packageName;
    public final String versionName;
    /**
     * The only nullable field; writeToParcel hands it to writeParcelable at tag 3 with no null
     * check.
     */
    @Nullable
    public final PackageInfo packageInfo;

    public AppInfoParcel(ApplicationInfo applicationInfo, String packageName, @Nullable PackageInfo packageInfo, String versionName, int flags, String adUnitId, List testDevices,
            boolean testMode, boolean debugMode) {
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.versionName = versionName;
        this.flags = flags;
        this.adUnitId = adUnitId;
        this.testDevices = testDevices;
        this.testMode = testMode;
        this.debugMode = debugMode;
    }

    @Override // app.ads.ParcelHelpers.ParcelableBase
    public final void writeToParcel(Parcel parcel, int i) {
        // The value returned here must be passed to finishHeader, so every field write belongs
        // between these two calls.
        int beginHeader = ParcelHelpers.ParcelWriter.beginHeader(parcel, 20293);
        // Tags 1 to 9 follow the constructor's parameter order, and the flags argument i is passed
        // on to each nested parcelable.
        ParcelHelpers.ParcelWriter.writeParcelable(parcel, 1, applicationInfo, i);
        ParcelHelpers.ParcelWriter.writeString(parcel, 2, packageName);
        ParcelHelpers.ParcelWriter.writeParcelable(parcel, 3, packageInfo, i);
        ParcelHelpers.ParcelWriter.writeString(parcel, 4, versionName);
        ParcelHelpers.ParcelWriter.writeInt(parcel, 5, flags);
        ParcelHelpers.ParcelWriter.writeString(parcel, 6, adUnitId);
        ParcelHelpers.ParcelWriter.writeStringList(parcel, 7, testDevices);
        ParcelHelpers.ParcelWriter.writeBoolean(parcel, 8, testMode);
        ParcelHelpers.ParcelWriter.writeBoolean(parcel, 9, debugMode);
        ParcelHelpers.ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
