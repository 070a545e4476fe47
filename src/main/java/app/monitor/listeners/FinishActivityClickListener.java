package app.monitor.listeners;

import android.app.Activity;
import android.view.View;

import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;

/** Closes the install/uninstall popup. */
public final class FinishActivityClickListener implements View.OnClickListener {
    public final AppMonitorType type;
    public final Activity activity;

    public FinishActivityClickListener(AppMonitorType type, Activity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
