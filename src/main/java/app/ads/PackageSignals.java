/*
 * Writes the app's package name into a Bundle, plus its version code and version name when package
 * info is available. getResult passes this object to a static helper that returns the
 * ExecutableFuture for signal code 29.
 */
package app.ads;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PackageSignals implements ResultProvider2, BundleFiller {
    public final ApplicationInfo appInfo;

    @Nullable
    public final PackageInfo packageInfo;

    @Override
    public final void populateBundle(final Object data) {
        Bundle bundle = (Bundle) data;
        String packageName = appInfo.packageName;
        // A null PackageInfo leaves both version values null, so only the package name is written.
        // The version code is boxed so that null can mark it as absent.
        Integer version = packageInfo != null
                ? packageInfo.versionCode
                : null;

        bundle.putString(StringDecoder.decode("2tY="), packageName);
        if (version != null) {
            bundle.putInt(StringDecoder.decode("4Ms="), version);
        }

        String versionName = packageInfo != null
                ? packageInfo.versionName
                : null;

        // The version name is skipped when absent, even if a version code was written.
        if (versionName != null) {
            bundle.putString(StringDecoder.decode("4Nbj"),
                           versionName);
        }
    }

    public PackageSignals(final ApplicationInfo appInfo,
                         @Nullable final PackageInfo packageInfo) {
        this.appInfo = appInfo;
        this.packageInfo = packageInfo;
    }

    @Override
    public final int getCode() {
        return 29;
    }

    @Override
    public final ExecutableFuture getResult() {
        return com.google.android.gms.internal.ads.cTy_2.ObtS3B(this);
    }
}
