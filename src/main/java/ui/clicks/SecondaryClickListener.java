/*
 * A third index-dispatched click listener. Index 0 forwards the tap to the home binding's imgAnim
 * view, 1 hands off to MediaPermissionActivity.initEvent, and any other value reports an analytics
 * event and returns from the first scan result to the home page. target must match the type cast
 * for its index.
 */
package ui.clicks;

import android.view.View;

import com.ralrobex.ultimate.data.enums.OperateSource;
import com.ralrobex.ultimate.databinding.ActivityHomeBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.more.compress.permission.MediaPermissionActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;

import app.base.BaseBindingActivity;
import app.datamatrix.BarcodeHelper;

public final class SecondaryClickListener implements View.OnClickListener {

    public final BaseBindingActivity target;
    public final int index;

    public SecondaryClickListener(BaseBindingActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                BaseBindingActivity activity = ((HomePageActivity) target);
                int defaultCode = HomePageActivity.DEFAULT_CODE;
                ((ActivityHomeBinding) activity.getBinding()).imgAnim.performClick();
                break;
            case 1:
                // All handling for this index lives in the static initEvent, which receives the
                // cast activity.
                MediaPermissionActivity.initEvent((MediaPermissionActivity) target);
                break;
            default:
                FirstScanResultActivity resultActivity = (FirstScanResultActivity) target;
                FirstScanResultActivity.Companion companion = FirstScanResultActivity.Companion;
                PhoneStatusAnalytics.Companion companion1 = PhoneStatusAnalytics.Companion;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance,
                        BarcodeHelper.decode(""), null);
                // Unlike the default case in NavClickListener, the destination here is fixed to
                // HomePageActivity, with source HOME_PAGE.
                resultActivity.navigateTo(HomePageActivity.class, OperateSource.HOME_PAGE);
                break;
        }
    }
}
