/*
 * Waits for an ad load on the compressed photo preview screen, reports only a successful load to
 * analytics, and on either outcome passes the stored continuation to W_2.duSk.
 */
package app.compress;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.more.compress.CompressPhotoPreviewActivity;
import com.facebook.appevents.W_2;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class PreviewAdTracker extends AdManager.LoadListener {
    public final CompressPhotoPreviewActivity activity;
    /**
     * Each callback hands this continuation on once, so a failed load and a successful load finish
     * identically for the caller.
     */
    public final Continuation<? super Unit> listener;

    public PreviewAdTracker(CompressPhotoPreviewActivity compressPhotoPreviewActivity, Continuation<? super Unit> adCallback) {
        this.activity = compressPhotoPreviewActivity;
        this.listener = adCallback;
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.AdManager.LoadListener
    public final void onFailed() {
        W_2.duSk(this.listener);
    }

    @Override // com.ralrobex.ultimate.core.ad.impl.AdManager.LoadListener
    public final void onLoaded() {
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
        CompressPhotoPreviewActivity compressPhotoPreviewActivity = this.activity;
        // The AD_LOADED parameters use the preview activity's current ad scene, and the report
        // precedes the hand-off.
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), compressPhotoPreviewActivity.buildAnalyticsParams(ActionType.AD_LOADED, CompressPhotoPreviewActivity.getAdScene(compressPhotoPreviewActivity)));
        W_2.duSk(this.listener);
    }
}
