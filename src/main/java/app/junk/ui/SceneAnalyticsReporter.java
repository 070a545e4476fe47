/*
 * Ad-load listener that reports a load event through PhoneStatusAnalytics and picks the payload by
 * the activity's current ad scene; load failures are ignored.
 */
package app.junk.ui;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;

public final class SceneAnalyticsReporter extends AdManager.LoadListener {
    public final NewJunkCleanerAct activity;

    public SceneAnalyticsReporter(NewJunkCleanerAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        AdScene scene = this.activity.resolveAdScene();
        switch (scene) {
            // The SecondaryUntracked scene reports with null parameters, while every other scene
            // sends parameters built from ActionType.AD_LOADED and the scene.
            case SecondaryUntracked:
                PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                return;
            default:
                PhoneStatusAnalytics.Companion companion2 = PhoneStatusAnalytics.Companion;
                // resolveAdScene is called a second time here, so the parameters carry whatever
                // scene it returns at that moment, not necessarily the one that was switched on.
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), this.activity.buildAnalyticsParams(ActionType.AD_LOADED, this.activity.resolveAdScene()));
                return;
        }
    }

    @Override
    public final void onFailed() {
    }
}
