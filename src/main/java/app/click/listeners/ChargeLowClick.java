package app.click.listeners;

import android.view.View;

import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeListenActivity;

public final class ChargeLowClick implements View.OnClickListener {
    public final ChargeListenActivity activity;

    public ChargeLowClick(ChargeListenActivity chargeListenActivity) {
        this.activity = chargeListenActivity;
    }

    @Override
    public final void onClick(View view) {
        ChargeListenActivity.launchTargetPage(this.activity, ChargeMonitorType.LOW_BATTERY);
    }
}
