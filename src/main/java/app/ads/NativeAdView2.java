/*
 * Ad view adapter that reports the size, settings and flag value of a shown native ad to
 * BaseAdView. computeAdSize takes the size first from adSize, which setAdSize stores. Failing that
 * it uses the response, falling back to the live view's width and height. refresh queues a
 * RefreshRunnable on the executor before handing over to the base class.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzdq;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.Executor;

public final class NativeAdView2 extends BaseAdView {
    public final View adView;
    public final AdSizeValue defaultSize;
    public final SignalStore eventSink;
    public final CallbackHolder callbacks;
    @Nullable
    public final AdWebView listener;
    public final Context context;
    public final AdSettingsSource videoProvider;
    public final Executor executor;
    public final Supplier loader;
    /**
     * Null until setAdSize gets past its null checks; once set, computeAdSize prefers it over the
     * response.
     */
    public zzq adSize;

    public NativeAdView2(AdHost adHost, Context context, AdSizeValue defaultSize, View adView, @Nullable AdWebView listener, AdSettingsSource videoProvider, SignalStore eventSink, CallbackHolder callbacks, Supplier loader, Executor executor) {
        super(adHost);
        this.context = context;
        this.adView = adView;
        this.listener = listener;
        this.defaultSize = defaultSize;
        this.videoProvider = videoProvider;
        this.eventSink = eventSink;
        this.callbacks = callbacks;
        this.loader = loader;
        this.executor = executor;
    }


    @Override
    public final void refresh() {
        // The runnable runs on executor, so it may run before or after super.refresh returns.
        executor.execute(new RefreshRunnable(this, 2));
        super.refresh();
    }

    @Override
    public final View getAdView() {
        return adView;
    }

    @Nullable
    @Override
    public final zzdq getAdSettingsOrNull() {
        try {
            return videoProvider.getAdSettings();
        } catch (zzezc e) {
            return null;
        }
    }

    @Override
    public final AdSizeValue getDefaultSize() {
        return defaultSize;
    }

    @Override
    public final AdSizeValue computeAdSize() {
        zzq size = adSize;
        if (size != null) {
            return AdTracker.toAdSize(size);
        }
        com.google.android.gms.internal.ads.LNgb1_2 response = this.response;

        // Falls back to the view's own size unless one of the entries matches.
        if (response.x4It) {
            boolean matched = false;
            for (Object item : response.SXt7) {
                String in = (String) item;
                if (in != null && in.contains(StringDecoder.decode(""))) {
                    matched = true;
                    break;
                }
            }
            // Example: with x4It true and SXt7 holding only nulls or non-matching strings, the
            // result is the view's current width and height, which are 0 if the view has not been
            // laid out yet.
            if (!matched) {
                return new AdSizeValue(adView.getWidth(), adView.getHeight(), false);
            }
        }
        // Reached when x4It is false or an entry matched; NKzC3 must then hold at least one
        // element.
        return (AdSizeValue) response.NKzC3.get(0);
    }

    @Override
    public final void release() {
        callbacks.dispose();
    }

    @Override
    public final void setAdSize(ViewGroup viewGroup, zzq size) {
        // With no viewGroup or listener nothing is applied and adSize keeps its old value, so
        // computeAdSize keeps its previous answer.
        if (viewGroup == null || listener == null) {
            return;
        }
        listener.updateAdSize(AdSizeSpec.fromRequest(size));
        viewGroup.setMinimumHeight(size.zzc);
        viewGroup.setMinimumWidth(size.zzf);

        adSize = size;
    }


    @Override
    public final int getFlagValue() {
        // Returns 0 only when videoFlag is on, response.u is true and fallbackFlag is off; any
        // other combination returns the response info's flagValue.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.videoFlag)).booleanValue()
                && response.u)
            //check the subflag now
            if (!((Boolean) zzba.zzc().SXt7(AdFlags.fallbackFlag)).booleanValue())
                return 0;
        return ((ResponseInfo) adContext.result.responseInfo).flagValue;
    }
}
