package callbacks;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.wifi.ScanWifiPageActivity;

/** Reports the Wi-Fi check's ad as loaded. */
public final class ConditionalProperty extends AdManager.LoadListener {
    public final ScanWifiPageActivity activity;

    public ConditionalProperty(ScanWifiPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, AdScene.WIFI_TEST));
    }
}
