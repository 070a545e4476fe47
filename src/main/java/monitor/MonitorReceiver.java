/*
 * Handles three broadcast actions from the monitoring features. App events report one of two
 * analytics events by monitor type, function events pass an action type and flag to the function
 * monitor, and charge events pass a charge type and flag to the charge monitor. Each action is
 * matched first by hash code and then by equals, so a hash collision cannot select the wrong
 * branch. After the branch, whatever the intent, even null or unrecognised, it dismisses a
 * notification through the shared notification helper.
 */
package monitor;

import app.datamatrix.BarcodeHelper;

import app.notification2.NotificationHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.remote.monitor.app.data.AppMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ChargeMonitor;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.func.FunMonitor;

import java.io.Serializable;
import java.util.Objects;

public final class MonitorReceiver extends BroadcastReceiver {
    public static final String ACTION_APP = BarcodeHelper.decode("");
    public static final String ACTION_CHARGE = BarcodeHelper.decode("");
    public static final String ACTION_FUNC = BarcodeHelper.decode("");
    /**
     * One shared receiver; the class keeps no per-instance state, so the same object can be
     * registered and reused.
     */
    public static final MonitorReceiver INSTANCE = new MonitorReceiver();

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                switch (action.hashCode()) {
                    // Case values are the hash codes of the action strings; if an action constant
                    // changes, its case must change too or the branch is never reached.
                    case 524196100:
                        if (action.equals(ACTION_APP)) {
                            AppMonitorType appMonitorType = AppMonitorType.A;
                            try {
                                Serializable appExtra = intent.getSerializableExtra(BarcodeHelper.decode(""));
                                // A missing extra keeps default A; an extra of another class
                                // throws here, the catch absorbs it, and A is kept as well.
                                appMonitorType = (AppMonitorType) (appExtra != null ? appExtra : appMonitorType);
                            } catch (Exception e) {
                                // Keep the default type
                            }
                            // Only types A and B report; any other app monitor type sends nothing.
                            if (AppMonitorType.A == appMonitorType) {
                                PhoneStatusAnalytics.Companion analyticsCompanion = PhoneStatusAnalytics.Companion;
                                PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                            } else if (AppMonitorType.B == appMonitorType) {
                                PhoneStatusAnalytics.Companion analyticsCompanion = PhoneStatusAnalytics.Companion;
                                PhoneStatusAnalytics.reportOutEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                            }
                        }
                        break;
                    case 1722970082:
                        if (action.equals(ACTION_FUNC)) {
                            // Stays null when the extra is missing or not an ActionType, and that
                            // null is passed on to the monitor.
                            ActionType actionType = null;
                            try {
                                actionType = (ActionType) intent.getSerializableExtra(BarcodeHelper.decode(""));
                            } catch (Exception e) {
                                // Leave the action type unset
                            }
                            Bundle extras = intent.getExtras();
                            // No extras bundle means false, and Bundle.getBoolean also returns
                            // false for an absent key.
                            boolean funcFlag = extras != null ? extras.getBoolean(BarcodeHelper.decode("")) : false;
                            FunMonitor.INSTANCE.reportEvent(actionType, funcFlag);
                        }
                        break;
                    case 1881852221:
                        if (action.equals(ACTION_CHARGE)) {
                            // Defaults to B when the extra is missing or of the wrong class, in
                            // the same way as the app branch.
                            ChargeMonitorType chargeMonitorType = ChargeMonitorType.B;
                            try {
                                Serializable chargeExtra = intent.getSerializableExtra(BarcodeHelper.decode(""));
                                chargeMonitorType = (ChargeMonitorType) (chargeExtra != null ? chargeExtra : chargeMonitorType);
                            } catch (Exception e) {
                                // Keep the default type
                            }
                            Bundle extras2 = intent.getExtras();
                            boolean chargeFlag = extras2 != null ? extras2.getBoolean(BarcodeHelper.decode("")) : false;
                            ChargeMonitor.INSTANCE.trackEventWithParams(chargeMonitorType, chargeFlag);
                        }
                        break;
                }
            }
        }
        NotificationHelper.Lock2 helperCompanion = NotificationHelper.lock;
        NotificationHelper helper = NotificationHelper.instance;
        // This check sits outside the try, so a missing helper throws NullPointerException out of
        // onReceive.
        Objects.requireNonNull(helper);
        // Dismiss the notification with id 2
        try {
            helper.channels.cancel(null, 2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
