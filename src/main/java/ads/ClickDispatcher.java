/*
 * Routes a click to one of several screens, ad views or dialogs, choosing the action by the
 * integer kind fixed at construction and casting the stored target to the type that kind expects.
 * One listener class therefore serves kinds 0 to 5 plus a default, and a kind that does not match
 * the target's real class fails with a ClassCastException only when the click happens. Any kind
 * other than 0 to 5 takes the default branch, which cancels a rating dialog.
 */
package ads;

import Flags.Checks;

import app.datamatrix.BarcodeHelper;

import android.view.View;

import com.ralrobex.ultimate.core.ad.impl.adtype.view.pangle.PangleNativeView;
import com.ralrobex.ultimate.databinding.ActivityCompressBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.remote.monitor.charge.data.ChargeMonitorType;
import com.ralrobex.ultimate.remote.monitor.charge.ui.ChargeListenActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.junk.JunkScanPageActivity;
import com.ralrobex.ultimate.ui.home.more.compress.CompressPictureActivity;
import com.ralrobex.ultimate.ui.home.more.compress.SortMenuListener;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;
import com.ralrobex.ultimate.ui.popup.rateus.RateUsPop;

import popup.SortPopupWindow;

import java.util.Locale;
import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch on every click; it is set once and never changes.
     */
    public final int kind;
    /**
     * Cast on each click to the class the kind requires, so the pair passed to the constructor
     * must agree.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                PangleNativeView nativeView = (PangleNativeView) target;
                // Hands the click to the view's click action instead of handling the ad here.
                nativeView.clickAction.onAdClicked();
                return;
            case 1:
                ChargeListenActivity chargeActivity = (ChargeListenActivity) target;
                String extraChargeType = ChargeListenActivity.EXTRA_CHARGE_TYPE;
                // Acts as if the user had picked charge type B.
                chargeActivity.onTypeSelected(ChargeMonitorType.B);
                return;
            case 2:
                HomePageActivity homeActivity = (HomePageActivity) target;
                int defaultCode = HomePageActivity.DEFAULT_CODE;
                PhoneStatusAnalytics.Companion analyticsCompanion = PhoneStatusAnalytics.Companion;
                // The analytics event is sent before the large-files screen is started.
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), null);
                homeActivity.startTargetActivity(LargeFilesCleanActivity.class);
                return;
            case 3:
                JunkScanPageActivity junkActivity = (JunkScanPageActivity) target;
                int defaultIndex = JunkScanPageActivity.defaultIndex;
                // Treats the click as the back key, so the screen's own back handling decides what
                // happens.
                junkActivity.onBackPressed();
                return;
            case 4:
                CompressPictureActivity compressActivity = (CompressPictureActivity) target;
                int defaultFlag = CompressPictureActivity.defaultFlag;
                // Fails with NullPointerException before any popup is built if the target is null.
                Objects.requireNonNull(compressActivity);
                SortPopupWindow popup = new SortPopupWindow(compressActivity);
                // Sort choices made in the popup are sent back to the compress activity through
                // this listener.
                popup.listener = new SortMenuListener(compressActivity);
                ActivityCompressBinding activityCompressBinding = (ActivityCompressBinding) compressActivity.getBinding();
                // Anchor the popup to the left or right half of the sort icon depending on the locale
                int offsetX = new Locale(BarcodeHelper.decode("")).equals(Locale.getDefault()) ? activityCompressBinding.viewTitle.imgSort.getMeasuredWidth() / 2 : (0 - activityCompressBinding.viewTitle.imgSort.getMeasuredWidth()) / 2;
                View popImg = activityCompressBinding.viewTitle.imgSort;
                // 8388613 is Gravity.END, aligning the popup to the icon's end edge; with a
                // measured width of 48 the x offset is 24 when the locales match, else (0 - 48) /
                // 2 = -24.
                popup.showAsDropDown(popImg, offsetX, 0, 8388613);
                return;
            case 5:
                // The rating logic lives in the companion, which receives the dialog.
                RateUsPop.Companion.handleRate((RateUsPop) target);
                return;
            default:
                RateUsPop dialog = (RateUsPop) target;
                RateUsPop.Companion dialogCompanion = RateUsPop.Companion;
                // Throws before cancel is reached if the target is null.
                Checks.checkNotNullParameter(dialog, BarcodeHelper.decode(""));
                dialog.cancel();
                return;
        }
    }

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
