/*
 * Collects device and environment signals on demand and packs them into a SignalBundle2: whether
 * activities resolve for several URIs, the default locale's country and language plus every
 * preferred language, device-type feature checks, version strings of installed packages, whether
 * the default browser handler's package equals ByteUtil.getSignature(context), free data storage
 * and an optional native media check. getResult hands a CollectInfoTask built with this collector
 * to the executor and returns its future; getCode reports the fixed value 38. The collector keeps
 * only its executor and context between calls.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceInfoCollector implements ResultProvider2 {
    public final ListeningExecutorService executor;
    public final Context context;

    /**
     * Builds an intent from a StringDecoder action and the parsed URI and resolves it with
     * MATCH_DEFAULT_ONLY, so only activities accepting the default category count; null means no
     * handler.
     */
    @Nullable
    public static ResolveInfo resolveActivityFor(PackageManager pm, String uri) {
        return pm.resolveActivity(
                new Intent(Strings.StringDecoder.getString(""),
                Uri.parse(uri)),
                PackageManager.MATCH_DEFAULT_ONLY);
    }

    public final SignalBundle2 collectInfo() throws Exception {
        PackageManager pm = context.getPackageManager();
        String geoUri = Strings.StringDecoder.getString("");
        Locale locale = Locale.getDefault();

        // Only the presence of a handler reaches the bundle, as a boolean, not the resolved
        // activity.
        ResolveInfo geoResolve = resolveActivityFor(pm, geoUri);
        ResolveInfo httpsResolve = resolveActivityFor(pm, Strings.StringDecoder.getString(""));

        final String country = locale.getCountry();
        // The zzt.zzp() and zzay.zzb() calls stand as statements; any values they return are
        // discarded.
        zzt.zzp();
        zzay.zzb();
        final boolean isTablet = DeviceChecks.isTablet();
        final boolean hasPhoneOrWatch = SetFactory.FeatureChecks.hasFeatures(context);
        final boolean hasSerialNumber = SetFactory.FeatureChecks.hasApi21Feature(context);
        final String language = locale.getLanguage();

        // Stays empty below API 24, where LocaleList is unavailable; otherwise holds the language
        // code of each default locale in preference order.
        final ArrayList localeTags = new ArrayList();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locList = LocaleList.getDefault();
            for (int idx = 0; idx < locList.size(); idx++) {
                localeTags.add(locList.get(idx).getLanguage());
            }
        }

        final Context ctx = context;
        final ResolveInfo mapsResolve = resolveActivityFor(pm,
                Strings.StringDecoder.getString(""));
        // Set to the handler's versionCode, a StringDecoder separator and its package name, e.g.
        // 42 + separator + package; stays null when nothing resolves or the package lookup fails.
        @Nullable String appVersion = null;
        if (mapsResolve != null && mapsResolve.activityInfo != null) {
            try {
                PackageInfo pi = AppPackages.PackageManagers.get(
                                ctx).getPackageInfo(mapsResolve.activityInfo.packageName, 0);
                if (pi != null) {
                    appVersion =
                            pi.versionCode
                                    + Strings.StringDecoder.getString("")
                                    + mapsResolve.activityInfo.packageName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                appVersion = null;
            }
        }

        @Nullable String marketVersion = null;
        // Unlike the lookup above, any exception here, not only NameNotFoundException, leaves
        // marketVersion null.
        try {
            final Context c = context;
            PackageInfo vending = AppPackages.PackageManagers.get(
                            c).getPackageInfo(Strings.StringDecoder.getString(""),
                    PackageManager.GET_META_DATA);
            if (vending != null) {
                marketVersion =
                        vending.versionCode
                                + Strings.StringDecoder.getString("")
                                + vending.packageName;
            }
        } catch (Exception e) {
            marketVersion = null;
        }

        final String fingerprint = Build.FINGERPRINT;

        // True only when the default handler's class name also appears among the
        // MATCH_DEFAULT_ONLY matches and its package equals ByteUtil.getSignature(context); the
        // loop stops at the first matching name.
        boolean tryBrowserOpen = false;
        {
            Intent browserIntent = new Intent(
                    Strings.StringDecoder.getString(""),
                    Uri.parse(Strings.StringDecoder.getString("")));
            // When several apps handle the intent and none is the default, resolveActivity returns
            // the system chooser, whose name matches no entry, so the flag stays false.
            final ResolveInfo defRes = pm.resolveActivity(browserIntent, 0);
            final List<ResolveInfo> all =
                    pm.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (all != null && defRes != null) {
                for (int idx = 0; idx < all.size(); idx++) {
                    if (defRes.activityInfo.name.equals(all.get(idx).activityInfo.name)) {
                        tryBrowserOpen = defRes.activityInfo.packageName.equals(ByteUtil.getSignature(context));
                        break;
                    }
                }
            }
        }

        zzt.zzp();
        // Free bytes on the data partition, divided by 1024 with truncation; e.g. 5,000,000 bytes
        // gives 4882.
        final long available =
                new StatFs(Environment.getDataDirectory().getAbsolutePath()).getAvailableBytes() / 1024;
        boolean nativeMediaSupported = false;
        // The native media check runs only when the value read for AdFlags.flag is true; otherwise
        // the field stays false.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.flag)).booleanValue()) {
            zzt.zzp();
            nativeMediaSupported = zzs.zzx(context);
        }

        final String model = Build.MODEL;

        // Argument order must match the SignalBundle2 constructor; the first two booleans are the
        // geo and https resolution results.
        return new SignalBundle2(
                geoResolve != null,
                httpsResolve != null,
                country,
                isTablet,
                hasPhoneOrWatch,
                hasSerialNumber,
                language,
                localeTags,
                appVersion,
                marketVersion,
                tryBrowserOpen,
                available,
                nativeMediaSupported);
    }

    public DeviceInfoCollector(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final int getCode() {
        return 38;
    }

    @Override
    public final ListenableFuture getResult() {
        // submitListenableCallable queues the task on the executor and returns its future without
        // waiting for it.
        return executor.submitListenableCallable(new CollectInfoTask(this, 1));
    }
}
