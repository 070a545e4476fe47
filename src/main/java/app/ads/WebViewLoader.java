/*
 * Holds the context and collaborators needed to build ad web views. It passes them to
 * WebViewFactory.createWebView together with the size and parameters of each request. Each
 * createAdWebView call builds a new view, and construction failures surface as zzcet.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.internal.ads.zzcet;

public final class WebViewLoader {
    public final Context appContext;
    public final ClickUrlHelper config;
    public final ParcelableVersion adSizeParams;
    public final AdBuilderFactory adBuilderFactory;
    public final zza adListener;
    public final ServiceBundle signals;
    public final TouchTracker adRequestFactory;

    /**
     * The parameter order differs from the order in which createWebView receives them;
     * touchTracker goes into the field named adRequestFactory.
     */
    public WebViewLoader(Context context, ClickUrlHelper clickUrlHelper, TouchTracker touchTracker, ParcelableVersion parcelableVersion, zza adListener, AdBuilderFactory adBuilderFactory, ServiceBundle serviceBundle) {
        this.appContext = context;
        this.config = clickUrlHelper;
        this.adRequestFactory = touchTracker;
        this.adSizeParams = parcelableVersion;
        this.adListener = adListener;
        this.adBuilderFactory = adBuilderFactory;
        this.signals = serviceBundle;
    }

    public final AdWebView createAdWebView(zzq adSize, com.google.android.gms.internal.ads.LNgb1_2 adParams, AdMetadata adMetadata) throws zzcet {
        // adSize supplies both the derived AdSizeSpec and its own zza value. Both boolean flags
        // are passed as false, and a StackTraceHolder bound to this loader is handed along with
        // the other collaborators.
        return WebViewFactory.createWebView(this.appContext, AdSizeSpec.fromRequest(adSize), adSize.zza, false, false, this.config, this.adRequestFactory, this.adSizeParams, new StackTraceHolder(this, 6), this.adListener, this.adBuilderFactory, adParams, adMetadata);
    }
}
