/*
 * Checks whether the Play services package on the device is installed, passes a signature check,
 * is new enough and is enabled, and returns an integer status. It also builds an Intent that
 * points the user toward resolving a given status. isPlayServicesAvailable first validates a
 * version integer, which it reads once from the calling app's manifest meta-data into the shared
 * SyncState fields. It then inspects package info through PackageManager and
 * PackageSignatureChecker. FeatureChecks decides whether a second services package must also be
 * present and carry the same first signature.
 */
package app.availability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.GooglePlayServicesIncorrectManifestValueException;
import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException;

import app.util4.FeatureChecks;
import internal.BlurMetrics;
import app.signin.SyncState;
import app.signin.UriConstants;
import app.datamatrix.BarcodeHelper;
import text.TextBuilders;
import wrappers.PackageManager2;
import wrappers.PackageManagers;

public class ApiAvailability
{
    public static final int VERSION_CODE;
    public static final ApiAvailability INSTANCE;

    static {
        TextBuilders.touchAll("", "", "", "");
        // The value is copied once at class load, so later changes to
        // PlayServicesUtil.minVersionCode do not reach this constant.
        VERSION_CODE = PlayServicesUtil.minVersionCode;
        INSTANCE = new ApiAvailability();
    }
    
    @Nullable
    public Intent getResolutionIntent(@Nullable final Context context, final int n, @Nullable final String s) {
        // Only statuses 1, 2 and 3 have a resolution. Any other value, including 0, yields null.
        if (n != 1 && n != 2) {
            if (n != 3) {
                return null;
            }
            final int flags = UriConstants.DEFAULT_FLAG;
            final Uri uri = Uri.fromParts(BarcodeHelper.decode(""), BarcodeHelper.decode(""), null);
            final Intent intent = new Intent(BarcodeHelper.decode(""));
            intent.setData(uri);
            return intent;
        }
        // On devices where FeatureChecks.isLegacyAppOpsDevice holds, statuses 1 and 2 return a
        // bare package-targeted Intent. A null context always takes the query-string path below.
        if (context != null && FeatureChecks.isLegacyAppOpsDevice(context)) {
            final int flags = UriConstants.DEFAULT_FLAG;
            final Intent intent = new Intent(BarcodeHelper.decode(""));
            intent.setPackage(BarcodeHelper.decode(""));
            return intent;
        }
        // The query string joins decoded separators with VERSION_CODE, the caller's s when it is
        // non-empty, the caller's package name and that package's version code. A null context or
        // missing package info leaves out only its own piece, so the separators keep their order.
        final StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.decode(""));
        sb.append(ApiAvailability.VERSION_CODE);
        sb.append(BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(s)) {
            sb.append(s);
        }
        sb.append(BarcodeHelper.decode(""));
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append(BarcodeHelper.decode(""));
        if (context != null) {
            // A NameNotFoundException for the caller's own package is swallowed. The version slot
            // stays empty rather than the whole Intent failing.
            try {
                sb.append(PackageManagers.wrap(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            }
            catch (PackageManager.NameNotFoundException ex) {}
        }
        final String string = sb.toString();
        final int flags2 = UriConstants.DEFAULT_FLAG;
        final Intent intent = new Intent(BarcodeHelper.decode(""));
        final Uri.Builder uriBuilder = Uri.parse(BarcodeHelper.decode("")).buildUpon()
                .appendQueryParameter(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        if (!TextUtils.isEmpty(string)) {
            uriBuilder.appendQueryParameter(BarcodeHelper.decode(""), string);
        }
        intent.setData(uriBuilder.build());
        intent.setPackage(BarcodeHelper.decode(""));
        intent.addFlags(524288);
        return intent;
    }
    
    /**
     * Returns the versionCode of PlayServicesUtil.playPackageName, or 0 when that package is not
     * installed.
     */
    public final int getApkVersion(@NonNull final Context context) {
        final int minVersionCode = PlayServicesUtil.minVersionCode;
        int i = 0;
        final PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(PlayServicesUtil.playPackageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            return i;
        }
        i = packageInfo.versionCode;
        return i;
    }
    
    public int isPlayServicesAvailable(@NonNull final Context context, final int n) {
        final int minVersionCode = PlayServicesUtil.minVersionCode;
        try {
            // Any Throwable from this resource lookup is swallowed, so a missing resource does not
            // stop the availability check.
            context.getResources().getString(2131951914);
        }
        catch (Throwable t) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }
        final boolean isPlayPackage = PlayServicesUtil.playPackageName.equals(context.getPackageName());
        final boolean updatePending = true;
        // The manifest check is skipped when the caller is itself the Play package, or once
        // PlayServicesUtil.reportedDebug is set.
        if (!isPlayPackage && !PlayServicesUtil.reportedDebug.get()) {
            // SyncState.inProgress is guarded by SyncState.sLock and is set before the read, so
            // the meta-data is read at most once per process, even under concurrent calls. If that
            // read fails it is not retried, and later calls reuse SyncState.generation.
            synchronized (SyncState.sLock) {
                if (!SyncState.inProgress) {
                    SyncState.inProgress = true;
                    final String packageName = context.getPackageName();
                    final PackageManager2 wrap = PackageManagers.wrap(context);
                    try {
                        final BaseBundle metaData = wrap.getApplicationInfo(packageName, 128).metaData;
                        if (metaData != null) {
                            metaData.getString(BarcodeHelper.decode(""));
                            SyncState.generation = metaData.getInt(BarcodeHelper.decode(""));
                        }
                    }
                    catch (PackageManager.NameNotFoundException ex) {
                        Log.wtf(BarcodeHelper.decode(""), BarcodeHelper.decode(""), ex);
                    }
                }
            }
            // A generation of 0 throws the missing-value exception. Any other value must equal
            // PlayServicesUtil.minVersionCode exactly; for example, a manifest value of 1 against
            // a required 2 throws the incorrect-value exception carrying 1.
            final int generation = SyncState.generation;
            if (generation == 0) {
                throw new GooglePlayServicesMissingManifestValueException();
            }
            if (generation != PlayServicesUtil.minVersionCode) {
                throw new GooglePlayServicesIncorrectManifestValueException(generation);
            }
        }
        final int checkServicesPackage;
        // checkServicesPackage is 1 only when the device is not a legacy app-ops device and
        // neither of two system features is present. The feature answer is cached in
        // FeatureChecks.cachedFeatureB after the first lookup, so later calls skip PackageManager.
        if (!FeatureChecks.isLegacyAppOpsDevice(context)) {
            if (FeatureChecks.cachedFeatureB == null) {
                FeatureChecks.cachedFeatureB = context.getPackageManager().hasSystemFeature(BarcodeHelper.decode(""))
                        || context.getPackageManager().hasSystemFeature(BarcodeHelper.decode(""));
            }
            if (!FeatureChecks.cachedFeatureB) {
                checkServicesPackage = 1;
            } else {
                checkServicesPackage = 0;
            }
        } else {
            checkServicesPackage = 0;
        }
        // A negative n fails the argument check before any package lookup.
        BlurMetrics.checkArgumentFlag(n >= 0);
        final String packageName2 = context.getPackageName();
        final PackageManager packageManager = context.getPackageManager();
        int status;
        // The labelled blocks route the outcomes: break result keeps the status just set, while
        // break invalidSignature falls through to status 9.
        result: {
            invalidSignature: {
                final PackageInfo packageInfo;
                if (checkServicesPackage != 0) {
                    try {
                        // When the second services package is required but not installed, the
                        // outcome is status 9, not 1.
                        packageInfo = packageManager.getPackageInfo(PlayServicesUtil.playServicesPackage, 8256);
                    }
                    catch (PackageManager.NameNotFoundException ex2) {
                        BarcodeHelper.decode("");
                        String.valueOf(packageName2).concat(BarcodeHelper.decode(""));
                        break invalidSignature;
                    }
                } else {
                    packageInfo = null;
                }
                final String playPackage;
                final PackageInfo packageInfo2;
                try {
                    playPackage = PlayServicesUtil.playPackageName;
                    packageInfo2 = packageManager.getPackageInfo(playPackage, 64);
                }
                catch (PackageManager.NameNotFoundException ex4) {
                    BarcodeHelper.decode("");
                    String.valueOf(packageName2).concat(BarcodeHelper.decode(""));
                    // A missing Play package gives status 1, which the final check may turn into
                    // 18.
                    status = 1;
                    break result;
                }
                PackageSignatureChecker.getInstance(context);
                // A Play package that fails the signature check also ends at status 9.
                if (!PackageSignatureChecker.matchesKnownSignature(packageInfo2, true)) {
                    BarcodeHelper.decode("");
                    String.valueOf(packageName2).concat(BarcodeHelper.decode(""));
                } else {
                    if (checkServicesPackage != 0) {
                        BlurMetrics.checkNotNull(packageInfo);
                        if (!PackageSignatureChecker.matchesKnownSignature(packageInfo, true)) {
                            BarcodeHelper.decode("");
                            String.valueOf(packageName2).concat(BarcodeHelper.decode(""));
                            break invalidSignature;
                        }
                    }
                    // When both packages are loaded, their first signatures must be equal. A
                    // mismatch falls past this block to status 9.
                    if (checkServicesPackage == 0 || packageInfo == null || packageInfo.signatures[0].equals(packageInfo2.signatures[0])) {
                        // Versions are compared by their thousands block.
                        final int versionCode = packageInfo2.versionCode;
                        // For example, versionCode 12451034 gives 12451 and n 12451000 gives
                        // 12451, so the check passes. With n 12452000 the right side is 12452, and
                        // the method returns status 2. A value of -1 on either side stays -1
                        // instead of being divided.
                        if ((versionCode == -1 ? -1 : versionCode / 1000) < (n != -1 ? n / 1000 : -1)) {
                            TextBuilders.touchAll("", "", "", "");
                            status = 2;
                            break result;
                        }
                        ApplicationInfo applicationInfo = packageInfo2.applicationInfo;
                        // If the package info carries no applicationInfo, it is fetched
                        // separately. Failing that fetch counts as missing, which is status 1.
                        if (applicationInfo == null) {
                            try {
                                applicationInfo = packageManager.getApplicationInfo(playPackage, 0);
                            }
                            catch (PackageManager.NameNotFoundException ex3) {
                                Log.wtf(BarcodeHelper.decode(""),
                                        String.valueOf(packageName2).concat(BarcodeHelper.decode("")),
                                        ex3);
                                status = 1;
                                break result;
                            }
                        }
                        // A disabled package gives status 3. Otherwise the result is 0.
                        if (!applicationInfo.enabled) {
                            status = 3;
                            break result;
                        }
                        status = 0;
                        break result;
                    }
                    BarcodeHelper.decode("");
                    String.valueOf(packageName2).concat(BarcodeHelper.decode(""));
                }
            }
            status = 9;
        }
        // Status 1 becomes 18 when PlayServicesUtil.isPackageUpdating reports the Play package as
        // updating. A status already at 18 stays 18, and every other status is returned unchanged.
        if (status != 18 ? status == 1 ? PlayServicesUtil.isPackageUpdating(context, PlayServicesUtil.playPackageName) : false : updatePending) {
            return 18;
        }
        return status;
    }
}
