package process;

import android.view.View;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;

// Home's entry to ProcessCloseListActivity.
public final class ProcessClickListener implements View.OnClickListener {
    public final int kind;
    public final HomePageActivity target;

    public ProcessClickListener(HomePageActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
        target.startTargetActivity(ProcessCloseListActivity.class);
    }
}
