package adcallback;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity;

/** Reports the ad loaded for the start of the notification clean. */
public final class AdCallback extends AdManager.LoadListener {
    public final CleanNotifyActivity activity;

    public AdCallback(CleanNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, AdScene.NOTIFY_CLEAN_START));
    }
}
