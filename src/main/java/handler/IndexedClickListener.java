package handler;

import android.view.View;

import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeListenActivity;

/** Closes the low-battery popup, reporting its type. */
public final class IndexedClickListener implements View.OnClickListener {
    public final ChargeListenActivity activity;
    public final int index;

    public IndexedClickListener(ChargeListenActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.onTypeSelected(ChargeMonitorType.LOW_BATTERY);
    }
}
