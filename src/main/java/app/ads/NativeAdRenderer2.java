/*
 * Loads and then renders a view-based ad through a remote adapter. readFrom sets the user id, then
 * calls loadBannerAd when the ADAPTER_VIEW_ENABLED flag and the response's u field are both true,
 * and loadInterstitialAd otherwise; both calls get a ViewAdapter bound to this renderer. parseFrom
 * picks the view under the same condition: it unwraps it from nativeAd, optionally passing it
 * through ViewAdapterTask, or else uses the view field. It then builds a session around that view,
 * registers the view and redirects the proxy listener to the session.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.CJD_2;
import com.google.android.gms.internal.ads.LNgb1_2;
import com.google.android.gms.internal.ads.cTy_2;
import com.google.android.gms.internal.ads.x_2;
import com.google.android.gms.internal.ads.zzeek;
import com.google.android.gms.internal.ads.zzezc;

import java.util.concurrent.ExecutionException;

public final class NativeAdRenderer2 implements Parser {
    public final Context context;
    public final AdRequestFactory2 adapter;
    /**
     * Read by parseFrom when the flag condition holds, so it must already be set by then.
     */
    public NativeAdHolder nativeAd;
    /**
     * The view parseFrom uses when the flag condition does not hold.
     */
    public View view;

    public NativeAdRenderer2(Context context, AdRequestFactory2 c) {
        this.context = context;
        this.adapter = c;
    }

    @Override
    public final Object parseFrom(AdRequestContext2 requestContext, LNgb1_2 adResponse, RenderInputs inputs) throws zzezc, zzeek {
        View view2;
        // The same test as in readFrom, so this branch matches the load call made there as long as
        // the flag does not change in between.
        if (((Boolean) zzba.zzc().SXt7(AdFlags.ADAPTER_VIEW_ENABLED)).booleanValue() && adResponse.u) {
            try {
                view2 = (View) ObjectWrapper.Holder.unwrap(this.nativeAd.getViewWrapper());
                boolean shouldWrap = this.nativeAd.shouldWrapView();
                // A null unwrapped view fails with zzezc instead of yielding a session without a
                // view.
                if (view2 == null) {
                    throw new zzezc(new Exception(StringDecoder.decode("")));
                } else if (shouldWrap) {
                    // Chains ViewAdapterTask onto the future from cTy_2.ObtS3B(null) on executor
                    // CJD_2.G1F. This thread then blocks in get, and the task's result replaces
                    // the view. An interruption or task failure becomes zzezc.
                    AsyncResult future = cTy_2.FMa8j(cTy_2.ObtS3B(null), new ViewAdapterTask(this, view2, adResponse), CJD_2.G1F);
                    try {
                        view2 = (View) ((x_2) future).get();
                    } catch (InterruptedException | ExecutionException e) {
                        throw new zzezc(e);
                    }
                }
            } catch (RemoteException e2) {
                // A RemoteException from the nativeAd calls is rethrown as zzezc.
                throw new zzezc(e2);
            }
        } else {
            // No check is made here; a null view field is passed on as is.
            view2 = this.view;
        }
        // The session request combines the chosen view, a CallbackAdapter of kind 10 over inputs,
        // and the first entry of adResponse.V3.
        AdSessionResult session = this.adapter.createAdSession(new ResponseHolder(requestContext, adResponse, inputs.session), new SessionRequest<>(view2, null, new CallbackAdapter(inputs, 10), (AdResponseEntry) adResponse.V3.get(0)));
        ((NativeViewRegistry) ((SessionWrapper) session).viewRef.get()).register(view2);
        ((ProxyAdListener) inputs.listener).setDelegate(session.getAdListener());
        // Registration and listener wiring happen before the result is returned, so events reach
        // the session from the start.
        return session.getResult();
    }

    @Override
    public final void readFrom(AdRequestContext2 requestContext, LNgb1_2 adResponse, RenderInputs inputs) throws zzezc {
        try {
            ((RemoteAdLoader) inputs.adapter).setUserId(adResponse.wIChNX);
            if (((Boolean) zzba.zzc().SXt7(AdFlags.ADAPTER_VIEW_ENABLED)).booleanValue() && adResponse.u) {
                ((RemoteAdLoader) inputs.adapter).loadBannerAd(adResponse.gj3lBf, adResponse.xzxsY.toString(), ((AdRequestConfig) requestContext.config.adConfig).adRequest, new ObjectWrapper.Holder<>(this.context), new ViewAdapter(this, inputs), (IAdEventListener) inputs.listener, ((AdRequestConfig) requestContext.config.adConfig).adSize);
            } else {
                ((RemoteAdLoader) inputs.adapter).loadInterstitialAd(adResponse.gj3lBf, adResponse.xzxsY.toString(), ((AdRequestConfig) requestContext.config.adConfig).adRequest, new ObjectWrapper.Holder<>(this.context), new ViewAdapter(this, inputs), (IAdEventListener) inputs.listener, ((AdRequestConfig) requestContext.config.adConfig).adSize);
            }
        } catch (RemoteException e) {
            // Either load path's RemoteException surfaces as zzezc, the same failure type
            // parseFrom throws.
            throw new zzezc(e);
        }
    }
}
