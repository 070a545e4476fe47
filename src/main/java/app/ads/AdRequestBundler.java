/*
 * Writes an ad request's size, display and request options into an Android Bundle as flags,
 * strings and numbers, and adds a list of nested bundles that describe the ad size or sizes. The
 * constructor only stores its nine values. populateBundle reads them without changing them, so one
 * instance can fill any number of bundles. Every key is fetched from StringTable at the moment it
 * is written.
 */
package app.ads;

import app.strings.StringTable;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzq;

import java.util.ArrayList;

public final class AdRequestBundler implements BundleFiller {
    public final zzq adSize;

    public final boolean isTestMode;

    public final int screenHeight;

    public final int screenWidth;

    @Nullable
    public final String contentUrl;

    public final String signals;

    public final float deviceDensity;

    @Nullable
    public final String cookieToken;

    public final boolean useLocation;

    @Override
    public final void populateBundle(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The flag is true only when adSize.zze is exactly -1. The next line tests adSize.zzb_2
        // against exactly -2 in the same way.
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), adSize.zze == -1);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), adSize.zzb_2 == -2);
        BundleHelper.putFlagWithDefault(bundle, StringTable.BarcodeHelper.decode(""), true, adSize.zzj);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), adSize.zzm);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), adSize.zzn);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), adSize.zzo);
        BundleHelper.putFlagWithDefault(bundle, StringTable.BarcodeHelper.decode(""), true, useLocation);
        BundleHelper.putFlagWithDefault(bundle, StringTable.BarcodeHelper.decode(""), true, adSize.zzo);
        BundleHelper.putString(bundle, StringTable.BarcodeHelper.decode(""), contentUrl);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), StringTable.BarcodeHelper.decode(""), isTestMode);
        // TextUtils.isEmpty is true for both null and "", so a null or empty signals string gives
        // a false condition for this entry. The cookieToken entry below follows the same rule.
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), signals, !TextUtils.isEmpty(signals));
        bundle.putFloat(StringTable.BarcodeHelper.decode(""), deviceDensity);
        bundle.putInt(StringTable.BarcodeHelper.decode(""), screenWidth);
        bundle.putInt(StringTable.BarcodeHelper.decode(""), screenHeight);
        BundleHelper.putFlag(bundle, StringTable.BarcodeHelper.decode(""), cookieToken, !TextUtils.isEmpty(cookieToken));
        ArrayList<Bundle> bundles = new ArrayList<>();
        zzq size = adSize;
        zzq[] subSizes = size.zzg;
        // With no zzg array, one bundle describing adSize itself is added. Otherwise there is one
        // bundle per zzg entry, and adSize's own values are left out. For example, a zzg array of
        // three sizes gives three bundles, and an empty array gives an empty list.
        if (subSizes == null) {
            Bundle bundle2 = new Bundle();
            bundle2.putInt(StringTable.BarcodeHelper.decode(""), size.zzb_2);
            bundle2.putInt(StringTable.BarcodeHelper.decode(""), size.zze);
            bundle2.putBoolean(StringTable.BarcodeHelper.decode(""), size.zzi);
            bundles.add(bundle2);
        } else {
            for (zzq subSize : subSizes) {
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean(StringTable.BarcodeHelper.decode(""), subSize.zzi);
                bundle3.putInt(StringTable.BarcodeHelper.decode(""), subSize.zzb_2);
                bundle3.putInt(StringTable.BarcodeHelper.decode(""), subSize.zze);
                bundles.add(bundle3);
            }
        }
        // All size bundles go under one key as a parcelable list. When zzg is null the list holds
        // exactly one bundle.
        bundle.putParcelableArrayList(StringTable.BarcodeHelper.decode(""), bundles);
    }

    /**
     * The result of the first decode call is discarded. Nullable contentUrl and cookieToken are
     * stored as given.
     */
    public AdRequestBundler(zzq adSize, @Nullable String contentUrl, boolean isTestMode, String signals, float deviceDensity, int screenWidth, int screenHeight, @Nullable String cookieToken, boolean useLocation) {
        StringTable.BarcodeHelper.decode("");
        this.adSize = adSize;
        this.contentUrl = contentUrl;
        this.isTestMode = isTestMode;
        this.signals = signals;
        this.deviceDensity = deviceDensity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.cookieToken = cookieToken;
        this.useLocation = useLocation;
    }
}
