/*
 * Handles actions chosen on the result page. One onAction takes a package name, builds an intent
 * whose data URI is made from that name, records the name in pendingText and launches the intent
 * through the activity's launcher. The other onAction reports an analytics event for the action
 * type and picks a screen for it. When a screen is picked, it starts that screen with a flag and
 * the result-page source, then finishes the result page.
 */
package result.actions;

import app.datamatrix.BarcodeHelper;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.OperateSource;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.ex.result.ResultPageActivity;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;
import com.ralrobex.ultimate.ui.home.main.batteryinfo.BatteryScanActivity;
import com.ralrobex.ultimate.ui.home.main.virus.CleanVirusActivity;
import com.ralrobex.ultimate.ui.home.main.wifi.ScanWifiPageActivity;
import com.ralrobex.ultimate.ui.home.more.compress.permission.MediaPermissionActivity;
import com.ralrobex.ultimate.ui.home.more.speaker.ClearSpeakerActivity;
import com.ralrobex.ultimate.utils.JunkRouter;

import action.ActionCallback;
import widget.ToastHelper;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class ResultActionHandler implements ActionCallback {
    public final ResultPageActivity activity;

    public ResultActionHandler(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(String packageName) {
        // A non-blank pendingText, set below before launching, makes any later call return without
        // launching anything.
        if (!StringsKt.isBlank(activity.pendingText)) {
            return;
        }
        Intent intent = new Intent(BarcodeHelper.decode(""));
        intent.putExtra(BarcodeHelper.decode(""), true);
        // Uri.fromParts builds a URI of the form scheme:packageName with no fragment.
        Uri uri = Uri.fromParts(BarcodeHelper.decode(""), packageName, null);
        intent.setData(uri);
        // Recorded before launching, so a repeated call during the launch hits the guard above.
        activity.pendingText = packageName;
        this.activity.activityLauncher.launch(intent);
    }

    @Override
    public final void onAction(ActionType type) {
        PhoneStatusAnalytics analytics = PhoneStatusAnalytics.instance;
        String eventName = BarcodeHelper.decode("");
        // The event carries the action's trackName and is sent before any screen is chosen, so
        // every action type is reported, even when nothing opens.
        PhoneStatusAnalytics.reportInEvent(analytics, eventName, MapsKt.mapOf(new Pair[]{
                new Pair<>(BarcodeHelper.decode(""), type.trackName)
        }));

        Intent intent = null;
        // Cases follow the ordinal positions of ActionType, so reordering its constants changes
        // which screen opens; ordinals 1, 3, 6 and any above 8 fall to the default Wi-Fi branch.
        switch (type.ordinal()) {
            case 0:
                intent = new Intent(activity, JunkRouter.Companion.getJunkPageClass());
                break;
            case 2:
                intent = new Intent(activity, ProcessCloseListActivity.class);
                break;
            case 4:
                intent = new Intent(activity, BatteryScanActivity.class);
                break;
            case 5:
                // The compress screen is reached through MediaPermissionActivity, with
                // ActionType.COMPRESS passed as an extra.
                intent = new Intent(activity, MediaPermissionActivity.class).putExtra(BarcodeHelper.decode(""), ActionType.COMPRESS);
                break;
            case 7:
                intent = new Intent(activity, ClearSpeakerActivity.class);
                break;
            case 8:
                intent = new Intent(activity, CleanVirusActivity.class);
                break;
            default:
                // The Wi-Fi scan opens only when the active network is Wi-Fi
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(BarcodeHelper.decode(""));
                boolean isWifiConnected = false;
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    // Type 1 is ConnectivityManager.TYPE_WIFI; a null manager or no active network
                    // counts as not connected.
                    boolean z = networkInfo != null && 1 == networkInfo.getType();
                    isWifiConnected = z;
                }
                if (isWifiConnected) {
                    intent = new Intent(activity, ScanWifiPageActivity.class);
                } else {
                    // Without Wi-Fi a toast is shown from a string resource and intent stays null,
                    // so the result page stays open.
                    ToastHelper.showToastResource(R.string.cent_8820_text_string, 80f);
                }
                break;
        }
        if (intent == null) {
            return;
        }
        intent.putExtra(BarcodeHelper.decode(""), true);
        intent.putExtra(BarcodeHelper.decode(""), OperateSource.RESULT_PAGE);
        activity.startActivity(intent);
        // The result page finishes right after starting the next screen, so going back does not
        // return to it.
        activity.finish();
    }
}
