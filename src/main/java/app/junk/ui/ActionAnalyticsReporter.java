/*
 * Ad-load listener for the junk cleaner screen. When an ad loads, it reports an event through
 * PhoneStatusAnalytics with parameters that the activity builds from ActionType.AD_LOADED and the
 * ad scene for the current source. Load failures are ignored.
 */
package app.junk.ui;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;

public final class ActionAnalyticsReporter extends AdManager.LoadListener {
    public final NewJunkCleanerAct activity;

    public ActionAnalyticsReporter(NewJunkCleanerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), this.activity.buildAnalyticsParams(ActionType.AD_LOADED, this.activity.getAdSceneForSource()));
    }

    @Override
    public final void onFailed() {
    }
}
