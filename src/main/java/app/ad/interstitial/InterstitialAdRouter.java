/*
 * Routes ad load requests for four formats to concrete loaders, choosing by the entry's path
 * string. Each load method compares entry.path with a decoded constant. On a match it hands the
 * activity, entry and callback to a newly created loader. Otherwise it throws a CustomThrowable
 * carrying a decoded message. Every throwable raised inside a method, including that one, is
 * rethrown unchanged through sneakyThrow, so checked throwables reach the caller without a throws
 * clause.
 */
package app.ad.interstitial;

import Flags.Checks;

import records.SerialRecord;

import ads.appopen.AppOpenAdLoader;
import ads.interstitial3.AdmobInterstitialLoader;
import ads2.BannerAdHolder;
import ads2.NativeAdLoader;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;

import com.ralrobex.ultimate.core.ad.abs.AbstractAdLoader;
import com.ralrobex.ultimate.core.ad.impl.adtype.AdmobNativeInterstitialAd;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;

public final class InterstitialAdRouter extends AbstractAdLoader {

    @Override
    public final void loadBanner(Activity activity, SerialRecord entry, AdInnerCallback callback) {
        try {
            // A new loader is built on every call, so no loader state carries over from one
            // request to the next.
            if (Checks.areEqual(entry.path, BarcodeHelper.decode(""))) {
                new AdmobInterstitialLoader().load(activity, entry, callback);
            } else {
                String message = BarcodeHelper.decode("");
                int code = AdError.UNSUPPORTED_PLATFORM.code;
                throw new CustomThrowable(message);
            }
        } catch (Throwable thrown) {
            // The try also covers the loader call, so that loader's failures reach the caller
            // through this same rethrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void loadNative(Activity activity, SerialRecord entry, AdInnerCallback callback) {
        try {
            String path = entry.path;
            if (Checks.areEqual(path, BarcodeHelper.decode(""))) {
                new NativeAdLoader().load(activity, entry, callback);
            } else if (Checks.areEqual(path, BarcodeHelper.decode(""))) {
                new AdmobNativeInterstitialAd().load(activity, entry, callback);
            } else {
                String message = BarcodeHelper.decode("");
                int code = AdError.UNSUPPORTED_PLATFORM.code;
                throw new CustomThrowable(message);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void loadAppOpen(Activity activity, SerialRecord entry, AdInnerCallback callback) {
        try {
            if (Checks.areEqual(entry.path, BarcodeHelper.decode(""))) {
                new AppOpenAdLoader().load(activity, entry, callback);
            } else {
                String message = BarcodeHelper.decode("");
                int code = AdError.UNSUPPORTED_PLATFORM.code;
                throw new CustomThrowable(message);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void loadInterstitial(Activity activity, SerialRecord entry, AdInnerCallback callback) {
        try {
            if (Checks.areEqual(entry.path, BarcodeHelper.decode(""))) {
                new BannerAdHolder().load(activity, entry, callback);
            } else {
                String message = BarcodeHelper.decode("");
                int code = AdError.UNSUPPORTED_PLATFORM.code;
                throw new CustomThrowable(message);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so it never raises a ClassCastException. At call sites
        // T is inferred as RuntimeException. The declared return type lets callers write throw
        // sneakyThrow(...), so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
