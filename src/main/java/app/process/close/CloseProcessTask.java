package app.process.close;

import result.ResultHandle;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;
import com.facebook.appevents.W_2;

// Ad callback: reports an analytics event on success and resumes the pending request either way.
public final class CloseProcessTask extends AdManager.LoadListener {

    public final ProcessCloseListActivity activity;
    public final ResultHandle request;

    public CloseProcessTask(ProcessCloseListActivity activity, ResultHandle request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onLoaded() {
        //event
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.companion;
        PhoneStatusAnalytics.reportInEvent(
                PhoneStatusAnalytics.instance,
                BarcodeHelper.decode(""),
                activity.buildAnalyticsParams(ActionType.PROCESS_CLOSE, ProcessCloseListActivity.getAdScene(activity)));
        W_2.duSk(request);
    }


    @Override
    public final void onFailed() {
        W_2.duSk(request);
    }


}
