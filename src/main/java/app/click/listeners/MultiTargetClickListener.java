/*
 * One click listener class serving several screens. An int kind chosen at construction selects
 * both the action and the type the stored target is cast to. Kinds 0 to 4 each act on a specific
 * activity: selecting the STOP charge type, going back on three screens, or reporting an event and
 * opening the battery scan screen. Any other kind runs a CallbackHolder's listener.
 */
package app.click.listeners;

import android.view.View;

import app.datamatrix.BarcodeHelper;

import callback.CallbackHolder;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeListenActivity;
import com.ralrobex.ultimate.ui.app.permission.ManagePermissionActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity;
import com.ralrobex.ultimate.ui.home.more.notify.NotifyPermissionActivity;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * The target's runtime type must match the kind, or onClick throws ClassCastException at the
     * cast.
     */
    public MultiTargetClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The view argument is never consulted; only kind and target decide the outcome.
        switch (this.kind) {
            case 0:
                ChargeListenActivity chargeListenActivity = (ChargeListenActivity) this.target;
                String extraChargeType = ChargeListenActivity.EXTRA_CHARGE_TYPE;
                chargeListenActivity.onTypeSelected(ChargeMonitorType.STOP);
                return;
            case 1:
                ManagePermissionActivity managePermissionActivity = (ManagePermissionActivity) this.target;
                int requestCode = ManagePermissionActivity.REQUEST_CODE;
                managePermissionActivity.onBackPressed();
                return;
            case 2:
                HomePageActivity homePageActivity = (HomePageActivity) this.target;
                int defaultCode = HomePageActivity.DEFAULT_CODE;
                PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
                // The analytics event is reported before the new activity is started.
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                homePageActivity.startTargetActivity(BatteryScanActivity.class);
                return;
            case 3:
                BatteryScanActivity batteryScanActivity = (BatteryScanActivity) this.target;
                int defaultIndex = BatteryScanActivity.defaultIndex;
                batteryScanActivity.onBackPressed();
                return;
            case 4:
                NotifyPermissionActivity notifyPermissionActivity = (NotifyPermissionActivity) this.target;
                NotifyPermissionActivity.PermissionChecker permissionChecker = NotifyPermissionActivity.Companion;
                notifyPermissionActivity.onBackPressed();
                return;
            default:
                // Every kind outside 0 to 4 lands here. A CallbackHolder with a null listener
                // makes the click do nothing.
                CallbackHolder.OnActionListener listener = ((CallbackHolder) this.target).listener;
                if (listener != null) {
                    listener.onAction();
                    return;
                }
                return;
        }
    }
}
