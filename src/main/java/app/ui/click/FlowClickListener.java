/*
 * Dispatches a view click by the kind set at construction to one of seven actions on the target,
 * which each case casts to its expected type. Kinds 0 to 5 close the feedback screen, open the
 * home about page after an analytics event, start the compress flow and go back from large files.
 * They also switch from notification cleaning to the block page and dismiss a confirm dialog. Any
 * other kind reloads a Reloadable target.
 */
package app.ui.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.about.FeedbackAppActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.about.HomeAboutActivity;
import com.ralrobex.ultimate.ui.home.more.compress.CompressPhotoPreviewActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity;
import com.ralrobex.ultimate.ui.home.more.notify.block.BlockNotifyPageActivity;

import app.datamatrix.BarcodeHelper.StringDecoder;
import dialog.ConfirmDialog;
import panel.Reloadable;

public final class FlowClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public FlowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = (FeedbackAppActivity) target;
                activity.finish();
                return;
            }
            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
                activity.startTargetActivity(HomeAboutActivity.class);
                return;
            }
            case 2: {
                CompressPhotoPreviewActivity.startCompressFlow((CompressPhotoPreviewActivity) target);
                return;
            }
            case 3: {
                ((LargeFilesCleanActivity) target).onBackPressed();
                return;
            }
            case 4: {
                CleanNotifyActivity activity = (CleanNotifyActivity) target;
                // The block page is started and this screen is then finished, so pressing back
                // from the block page does not return to the clean screen.
                activity.startActivity(new Intent(activity, BlockNotifyPageActivity.class));
                activity.finish();
                return;
            }
            case 5: {
                // Only dismisses the dialog, without running its confirm callback as
                // ActionClickListener's dialog case does.
                Dialog dialog = (ConfirmDialog) target;
                dialog.dismiss();
                return;
            }
            default: {
                ((Reloadable) target).reload();
                return;
            }
        }
    }
}
