/*
 * Handles clicks for screens built on BaseBindingActivity. The kind chosen at construction picks
 * the action, and each case casts the target to its concrete screen class. Kind 0 counts taps on
 * the about screen, 1 opens permission management after an analytics event, and 2 goes back from
 * the process list. Any other kind goes back from the notification cleaner.
 */
package app.ui.click;

import android.view.View;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.about.AppAboutActivity;
import com.ralrobex.ultimate.ui.app.permission.ManagePermissionActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity;

import app.base.BaseBindingActivity;
import app.config.remote.RemoteConfig;
import app.datamatrix.BarcodeHelper.StringDecoder;
import widget.ToastHelper;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The field is typed as the base class, but each case still needs the subclass it casts to, or
     * the click throws ClassCastException.
     */
    public final BaseBindingActivity target;

    public NavigationClickListener(BaseBindingActivity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                AppAboutActivity activity = (AppAboutActivity) target;
                // Every fifth tap shows the info and restarts the count
                if (++activity.count >= 5) {
                    // The count is stored on the activity, so it carries over between taps. Taps
                    // one to four only raise it, and the fifth shows the notice toast and sets it
                    // back to 0.
                    ToastHelper.showToast(RemoteConfig.INSTANCE.notice, 80.0F);
                    activity.count = 0;
                }
                return;
            }
            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
                activity.startTargetActivity(ManagePermissionActivity.class);
                return;
            }
            case 2: {
                ((ProcessCloseListActivity) target).onBackPressed();
                return;
            }
            default: {
                ((CleanNotifyActivity) target).onBackPressed();
                return;
            }
        }
    }
}
