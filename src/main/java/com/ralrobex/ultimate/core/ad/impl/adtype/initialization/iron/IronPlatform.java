/*
 * Ad loader for the IronSource platform. beforeLoad initializes the SDK and registers a lifecycle
 * observer on the main thread. The banner and interstitial methods start the matching IronSource
 * loader with the caller's callback only when Checks.check accepts the record's path. Every other
 * request, including every native request, throws a CustomThrowable marked as an unsupported ad
 * type instead of reporting through the callback.
 */
package com.ralrobex.ultimate.core.ad.impl.adtype.initialization.iron;

import Flags.Checks;

import records.SerialRecord;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import app.ads.ironsource.IronSourceInterstitialLoader;
import app.ads.banner.IronSourceBannerAd;
import com.ralrobex.ultimate.core.ad.abs.AbstractAdLoader;
import com.ralrobex.ultimate.core.ad.impl.callback.AdInnerCallback;
import com.ralrobex.ultimate.core.ad.impl.data.AdError;
import com.ralrobex.ultimate.utils.throwable.CustomThrowable;
import com.ironsource.mediationsdk.IronSource;

import androidx.lifecycle.LifecycleOwner;

import kotlin.text.StringsKt;

public final class IronPlatform extends AbstractAdLoader {
    @Override
    public final void beforeLoad(Activity activity) {
        // When the decoded string is blank, the SDK is not initialized and no observer is added.
        if (StringsKt.isBlank(BarcodeHelper.decode(""))) {
            return;
        }

        IronSource.init(activity, BarcodeHelper.decode(""));
        // The observer is added on the main looper, because androidx lifecycle observers must be
        // added on the main thread. The cast fails with ClassCastException if the activity is not
        // a LifecycleOwner.
        new Handler(Looper.getMainLooper()).post(() -> ((LifecycleOwner) activity).getLifecycle().addObserver(new IronPlatform$init$1$1(activity)));
    }

    @Override
    public final void loadBanner(Activity activity, SerialRecord serialRecord, AdInnerCallback adInnerCallback) {
        // Only a path that Checks.check accepts reaches the banner loader; any other path throws
        // below.
        if (Checks.check(serialRecord.path, BarcodeHelper.decode(""))) {
            new IronSourceBannerAd().start(activity, serialRecord, adInnerCallback);
            return;
        }
        String decode = BarcodeHelper.decode("");
        int i = AdError.UNSUPPORTED_AD_TYPE.code;
        // rethrow throws the checked CustomThrowable without a throws clause. This throw is never
        // reached, because rethrow itself throws.
        throw rethrow(new CustomThrowable(decode));
    }

    @Override
    public final void loadInterstitial(Activity activity, SerialRecord serialRecord, AdInnerCallback adInnerCallback) {
        if (Checks.check(serialRecord.path, BarcodeHelper.decode(""))) {
            new IronSourceInterstitialLoader().start(activity, serialRecord, adInnerCallback);
            return;
        }
        String decode = BarcodeHelper.decode("");
        int i = AdError.UNSUPPORTED_AD_TYPE.code;
        throw rethrow(new CustomThrowable(decode));
    }

    @Override
    public final void loadNative(Activity activity, SerialRecord serialRecord, AdInnerCallback adInnerCallback) {
        String decode = BarcodeHelper.decode("");
        int i = AdError.UNSUPPORTED_AD_TYPE.code;
        // Native ads are not offered on this platform, so every call throws.
        throw rethrow(new CustomThrowable(decode));
    }

    // Throws the given throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        throw (T) thrown;
    }
}
