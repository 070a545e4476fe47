/*
 * Reports an analytics event when an ad load succeeds, using parameters the activity builds from
 * the OPTIMIZE action and its primary ad scene. Apart from the scene getter and the event string,
 * it matches CleanOptimizeAnalytics.
 */
package app.optimize;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.optimize.ScanPhoneOptimizeActivity;

import app.strings.StringTable;
public final class ScanOptimizeAnalytics extends AdManager.LoadListener {
    public final ScanPhoneOptimizeActivity activity;

    @Override
    public final void onLoaded() {
        PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                StringTable.decode(""),
                activity.buildAnalyticsParams(ActionType.OPTIMIZE, activity.getPrimaryAdScene())
        );
    }

    public ScanOptimizeAnalytics(ScanPhoneOptimizeActivity scanPhoneOptimizeActivity) {
        activity = scanPhoneOptimizeActivity;
    }

    /**
     * A failed load reports no event.
     */
    @Override
    public final void onFailed() {}
}
