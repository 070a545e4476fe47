package com.ralrobex.ultimate.remote.monitor.charge;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.utils.ChannelUtils;
import com.facebook.appevents.W_2;

public final class ChargeMonitorReceiver extends BroadcastReceiver {

    public static final ChargeMonitorReceiver INSTANCE = new ChargeMonitorReceiver();

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Checks.areEqual(BarcodeHelper.decode(""), intent != null ? intent.getAction() : null)) {
            BatteryStatusManager manager = BatteryStatusManager.INSTANCE;
            if (context == null || intent == null) {
                return;
            }

            boolean isChannelUser = ChannelUtils.INSTANCE.isChannelUser();
            try {
                manager.checkPushAllowed(context, isChannelUser);
            } catch (Exception e) {
                manager.updateStatus(intent);
                return;
            }

            try {
                manager.checkLowBatteryCharge(context, isChannelUser, intent);
                manager.lastStatus = manager.getBatteryStatus(intent);
            } catch (Exception e) {

                if (manager.updateStatus(intent)) {
                    int batteryStatus = manager.getBatteryStatus(intent);
                    if (batteryStatus != 2) {
                        switch (batteryStatus) {
                            case 3:
                            case 5:
                                if (ConfigGetter.INSTANCE.get().getChargingReportReminderStatus() && !W_2.W(context)) {
                                    manager.launchChargeListener(context, ChargeMonitorType.DISCHARGE, isChannelUser);
                                }
                            default:
                                break;
                        }
                    } else {
                        ConfigGetter.INSTANCE.put(ChargingResetAction.INSTANCE);
                        if (ConfigGetter.INSTANCE.get().getChargingReminderStatus() && !W_2.W(context)) {
                            manager.launchChargeListener(context, ChargeMonitorType.CHARGING, isChannelUser);
                        }
                    }
                }
            }
        }
    }

}
