/*
 * Serves as the ad load listener for the process close screen. On a successful load it reports an
 * analytics event first, with parameters the activity builds for the PROCESS_CLOSE action and its
 * ad scene, and only then runs the pending request. On failure it runs the request without
 * reporting, so each callback runs it exactly once.
 */
package app.process.close;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;

// Ad callback: reports an analytics event on success and resumes the pending request either way.
public final class CloseProcessTask extends AdManager.LoadListener {

    public final ProcessCloseListActivity activity;
    public final Function0<Unit> request;

    public CloseProcessTask(ProcessCloseListActivity activity, Function0<Unit> request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onLoaded() {
        //event
        PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                BarcodeHelper.decode(""),
                activity.buildAnalyticsParams(ActionType.PROCESS_CLOSE, ProcessCloseListActivity.getAdScene(activity)));
        request.invoke();
    }


    @Override
    public final void onFailed() {
        request.invoke();
    }


}
