package condition;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.battery.BatteryAdministrateActivity;

/** Reports the battery saver's first ad as loaded. */
public final class ConditionalProperty extends AdManager.LoadListener {
    public final BatteryAdministrateActivity activity;

    public ConditionalProperty(BatteryAdministrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, activity.getPrimaryAdScene()));
    }
}
