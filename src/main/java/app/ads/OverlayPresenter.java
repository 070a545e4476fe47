/*
 * Places a native ad's views on screen. attachAdView moves either the full ad view or the icon
 * view into a container, choosing fill or wrap sizing from a config flag. addOverlayWindow adds a
 * WindowPresenter-built view to the activity's WindowManager once its checks pass, and
 * alignToCorner maps a corner code to RelativeLayout rules.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.internal.ads.zzcet;

import java.util.concurrent.Executor;

public final class OverlayPresenter {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE;
    public final Executor executor;
    public final NativeAdParcel nativeOptions;
    public final AdEventSink eventSink;
    public final zzg settings;
    @Nullable
    public final WindowPresenter windowPresenter;
    public final AdSize2 adSize;
    public final NativeAdData nativeAdData;
    public final Executor secondExecutor;
    @Nullable
    public final AdViewBinder adViewBinder;
    public final AdRequestConfig requestConfig;

    static {
        DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    }

    public OverlayPresenter(zzg settings, AdRequestConfig adRequestConfig, AdSize2 adSize2, NativeAdData nativeAdData, @Nullable AdViewBinder adViewBinder, @Nullable WindowPresenter windowPresenter, Executor executor, Executor executor2, AdEventSink adEventSink) {
        this.settings = settings;
        this.requestConfig = adRequestConfig;
        // Copied once from the request config at construction, so later changes to that config's
        // field are not seen here.
        this.nativeOptions = adRequestConfig.nativeOptions;
        this.adSize = adSize2;
        this.nativeAdData = nativeAdData;
        this.adViewBinder = adViewBinder;
        this.windowPresenter = windowPresenter;
        this.executor = executor;
        this.secondExecutor = executor2;
        this.eventSink = adEventSink;
    }

    public final boolean attachAdView(@NonNull ViewGroup viewGroup, boolean bl) {
        View view;
        if (bl) {
            view = this.nativeAdData.getAdView();
        } else {
            NativeAdData nativeAdData = this.nativeAdData;
            synchronized (nativeAdData) {
                // The icon view is read under the NativeAdData lock.
                view = nativeAdData.iconView;
            }
        }
        if (view == null) {
            // Returns false with the container left untouched when no view is available.
            return false;
        }
        viewGroup.removeAllViews();
        // Android refuses to add a view that already has a parent, so it is detached from its old
        // container first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        bl = ((Boolean) zzba.zzc().SXt7(AdConfig4.matchParentLayout)).booleanValue();
        // -1 is MATCH_PARENT, -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the view is centered
        // and either fills the container or keeps its own size.
        FrameLayout.LayoutParams layoutParams = bl ? new FrameLayout.LayoutParams(-1, -1, 17) : new FrameLayout.LayoutParams(-2, -2, 17);
        viewGroup.addView(view, (ViewGroup.LayoutParams) layoutParams);
        return true;
    }

    public final void addOverlayWindow(@Nullable NativeAdView3 adView) {
        if (adView == null) return;
        Context context = adView.zzf().getContext();
        // Each guard below returns without adding anything: a false zzbx.zzh check, a context that
        // is not an Activity (which is also logged), a missing WindowPresenter or a null zzh
        // frame.
        if (!zzbx.zzh(context, this.adSize.config)) return;
        if (!(context instanceof Activity)) {
            LogUtil.debug(StringDecoder.INSTANCE.decode(""));
            return;
        }
        if (this.windowPresenter == null || adView.zzh() == null) return;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.INSTANCE.decode(""));
            FrameLayout layout = adView.zzh();
            windowManager.addView(this.windowPresenter.createOverlayView(layout, windowManager), zzbx.zzb());
            return;
        } catch (zzcet e) {
            // zzcet from building or adding the overlay is logged and swallowed, so callers never
            // see it.
            zze.zzb(StringDecoder.INSTANCE.decode(""), e);
            return;
        }
    }

    /**
     * Rule ids are RelativeLayout constants: 9 ALIGN_PARENT_LEFT, 10 ALIGN_PARENT_TOP, 11
     * ALIGN_PARENT_RIGHT, 12 ALIGN_PARENT_BOTTOM. So 0 gives top-left, 2 bottom-right, 3
     * bottom-left, and any other value, including 1, top-right.
     */
    public static void alignToCorner(RelativeLayout.LayoutParams layoutParams, int n) {
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    layoutParams.addRule(10);
                    layoutParams.addRule(11);
                    return;
                }
                layoutParams.addRule(12);
                layoutParams.addRule(9);
                return;
            }
            layoutParams.addRule(12);
            layoutParams.addRule(11);
            return;
        }
        layoutParams.addRule(10);
        layoutParams.addRule(9);
    }
}
