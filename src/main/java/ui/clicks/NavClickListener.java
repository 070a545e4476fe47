/*
 * Routes clicks for four screens through one listener class, where index selects the activity type
 * target is cast to and the action taken. Index 0 reports an event and opens
 * MediaPermissionActivity from the home page with the COMPRESS action. Indexes 1 and 2 forward a
 * back press to their own screens. Any other value reports an event and moves from the first scan
 * result to the junk page chosen by JunkRouter. A mismatched index and target type throws
 * ClassCastException at the cast.
 */
package ui.clicks;

import android.content.Intent;
import android.view.View;

import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.OperateSource;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;
import com.ralrobex.ultimate.ui.home.more.compress.permission.MediaPermissionActivity;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;
import com.ralrobex.ultimate.ui.splash.ex.FirstScanResultActivity;
import com.ralrobex.ultimate.utils.JunkRouter;

import app.base.BaseBindingActivity;
import app.datamatrix.BarcodeHelper;

public final class NavClickListener implements View.OnClickListener {

    public final BaseBindingActivity target;
    public final int index;

    public NavClickListener(BaseBindingActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                HomePageActivity activity = (HomePageActivity) target;
                int defaultCode = HomePageActivity.DEFAULT_CODE;
                PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance,
                        BarcodeHelper.decode(""), null);
                ActionType type = ActionType.COMPRESS;
                OperateSource operateSource = OperateSource.HOME_PAGE;
                // Casting null succeeds, so this check only skips a null target; a target of
                // another type has already failed at the cast above.
                if (activity != null) {
                    // Three extras go along: the ActionType and OperateSource enum values, passed
                    // as Serializable, and a boolean false.
                    Intent intent = new Intent(activity, MediaPermissionActivity.class)
                            .putExtra(BarcodeHelper.decode(""), type)
                            .putExtra(BarcodeHelper.decode(""), operateSource)
                            .putExtra(BarcodeHelper.decode(""), false);

                    activity.startActivity(intent);
                }
                break;
            // Indexes 1 and 2 differ only in the activity type cast to; both simply call
            // onBackPressed.
            case 1:
                NewJunkCleanerAct activity1 = (NewJunkCleanerAct) target;
                int DEFAULT_FLAG = NewJunkCleanerAct.DEFAULT_FLAG;
                activity1.onBackPressed();
                break;
            case 2:
                UninstallListActivity activity2 = (UninstallListActivity) target;
                int defaultFlag = UninstallListActivity.DEFAULT_FLAG;
                activity2.onBackPressed();
                break;
            default:
                FirstScanResultActivity resultActivity = (FirstScanResultActivity) target;
                FirstScanResultActivity.Companion companion1 = FirstScanResultActivity.Companion;
                PhoneStatusAnalytics.Companion companion2 = PhoneStatusAnalytics.Companion;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance,
                        BarcodeHelper.decode(""), null);
                // JunkRouter decides the destination class at run time, so this listener does not
                // fix which junk screen opens; the move is tagged with source FIRST_SCAN_RESULT.
                resultActivity.navigateTo(JunkRouter.Companion.getJunkPageClass(),
                        OperateSource.FIRST_SCAN_RESULT);
                break;
        }
    }
}
