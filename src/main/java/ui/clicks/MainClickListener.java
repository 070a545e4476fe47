/*
 * A single click listener class serves three screens, using index to choose the type target is
 * cast to and the action that runs. Index 0 opens a notification screen from the home page, 1
 * delegates to the junk scan page's clean handler, and any other value sends a back press to the
 * block-notification page. Each index must be paired with an activity of the matching type, or the
 * cast throws ClassCastException.
 */
package ui.clicks;

import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.junk.JunkScanPageActivity;
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity;
import com.ralrobex.ultimate.ui.home.more.notify.NotifyPermissionActivity;
import com.ralrobex.ultimate.ui.home.more.notify.block.BlockNotifyPageActivity;

import app.base.BaseBindingActivity;
import app.datamatrix.BarcodeHelper;

import java.util.Set;

public final class MainClickListener implements View.OnClickListener {

    public final BaseBindingActivity target;
    public final int index;

    public MainClickListener(BaseBindingActivity target, int index) {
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
                // The analytics event is reported before the access check, so it fires on every
                // tap whatever the outcome.
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                // Asks the system which packages hold enabled notification-listener access,
                // queried with the application's context.
                Set<String> notificationChannels = NotificationManagerCompat.getEnabledListenerPackages(UltimateCleanerProApp.appProvider.getContext());
                boolean isEmpty = notificationChannels == null || notificationChannels.isEmpty();
                // A null or empty set counts as no access; otherwise the set must contain one
                // specific package name.
                boolean isEnabled = !isEmpty && notificationChannels.contains(BarcodeHelper.decode(""));
                // With access this starts CleanNotifyActivity; without it,
                // NotifyPermissionActivity.
                if (isEnabled) {
                    activity.startTargetActivity(CleanNotifyActivity.class);
                } else {
                    activity.startTargetActivity(NotifyPermissionActivity.class);
                }
                break;
            case 1:
                JunkScanPageActivity.onCleanClick((JunkScanPageActivity) target);
                break;
            default:
                BlockNotifyPageActivity blockNotifyPageActivity = (BlockNotifyPageActivity) target;
                int DEFAULT_VALUE = BlockNotifyPageActivity.DEFAULT_VALUE;
                blockNotifyPageActivity.onBackPressed();
                break;
        }
    }
}
