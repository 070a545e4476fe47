package callbacks;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;

/** Reports the ad of the security scan (for where it was opened from) as loaded. */
public final class SourceAdCallback extends AdManager.LoadListener {
    public final CleanVirusActivity activity;

    public SourceAdCallback(CleanVirusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, activity.getSourceAdScene()));
    }
}
