/*
 * Waits for an ad load on the compress picture screen and, on either outcome, passes the stored
 * continuation to W_2.duSk; only a successful load is first reported to analytics.
 */
package app.compress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.more.compress.CompressPictureActivity;
import com.facebook.appevents.W_2;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class CompressAdTracker extends AdManager.LoadListener {
    public final CompressPictureActivity activity;
    /**
     * Each callback hands this continuation on once, so failure and success end the same way for
     * the suspended caller.
     */
    public final Continuation<? super Unit> listener;

    public CompressAdTracker(CompressPictureActivity compressPictureActivity, Continuation<? super Unit> adCallback) {
        this.activity = compressPictureActivity;
        this.listener = adCallback;
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.AdManager.LoadListener
    public final void onFailed() {
        W_2.duSk(this.listener);
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.AdManager.LoadListener
    public final void onLoaded() {
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
        CompressPictureActivity compressPictureActivity = this.activity;
        // The event carries AD_LOADED parameters for the activity's current ad scene and is sent
        // before the continuation is handed on.
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), compressPictureActivity.buildAnalyticsParams(ActionType.AD_LOADED, CompressPictureActivity.getAdScene(compressPictureActivity)));
        W_2.duSk(this.listener);
    }
}
