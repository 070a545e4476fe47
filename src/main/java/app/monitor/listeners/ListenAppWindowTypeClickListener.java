package app.monitor.listeners;

import android.view.View;

import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;
import com.ralrobex.ultimate.remote.monitor.app.ui.ListenAppWindowActivity;

/** Opens the page the install/uninstall popup points to. */
public final class ListenAppWindowTypeClickListener implements View.OnClickListener {
    public final ListenAppWindowActivity activity;
    public final AppMonitorType type;

    public ListenAppWindowTypeClickListener(ListenAppWindowActivity activity, AppMonitorType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        ListenAppWindowActivity.openMonitorTarget(activity, type);
    }
}
