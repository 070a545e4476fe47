package ads;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.more.speaker.ClearSpeakerActivity;

/** Reports the speaker cleaner's ad as loaded. */
public final class AdRequestCallback extends AdManager.LoadListener {
    public final ClearSpeakerActivity activity;

    public AdRequestCallback(ClearSpeakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, activity.getAdScene()));
    }
}
