/*
 * Dispatches a view click by the kind fixed at construction to one of six actions on the target,
 * which each case casts to the type it expects. The kinds close the about and linked-device
 * screens, open the junk page class chosen by JunkRouter, go back from the process list, and start
 * a junk clean. Any other kind clears an input panel. The junk clean case chooses between showing
 * the result at once, launching a permission request through the activity's launcher, or animating
 * and running the delete task.
 */
package app.ui.click;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;

import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.about.AppAboutActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;
import com.ralrobex.ultimate.ui.home.main.newjunk.adapter.data.JunkHeaderID;
import com.ralrobex.ultimate.ui.home.main.wifi.devices.LinkDeviceListActivity;
import com.ralrobex.ultimate.utils.JunkRouter;
import com.ralrobex.ultimate.utils.UsagePermissionUtils;

import java.util.Collection;
import java.util.LinkedHashMap;

import app.datamatrix.BarcodeHelper.StringDecoder;
import ARG.JunkAdapter;
import junk.model.ScanConfig;
import panel.InputPanel;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                Activity activity = (AppAboutActivity) target;
                activity.finish();
                return;
            }
            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
                activity.startTargetActivity(JunkRouter.Companion.getJunkPageClass());
                return;
            }
            case 2: {
                ((ProcessCloseListActivity) target).onBackPressed();
                return;
            }
            case 3: {
                NewJunkCleanerAct act = (NewJunkCleanerAct) target;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
                JunkAdapter result = act.getJunkAdapter();
                // A non-null adapter with a total size of 0 has nothing to delete, so the result
                // screen is shown with 0 and no deletion runs. A null adapter goes on to the
                // cleaning branches.
                if (result != null && result.totalSize == 0L) {
                    act.navigateToResult(0L);
                } else if (Build.VERSION.SDK_INT >= 30 && UsagePermissionUtils.INSTANCE.hasUsageStatsPermission(act)) {
                    // The request is only made when the header has children and is checked
                    boolean headerChecked = false;
                    // This branch is reached only on API 30 or later with usage-stats access.
                    // headerChecked stays false if the adapter, the usage header or that group's
                    // children are missing, or if the children are empty.
                    JunkAdapter current = act.getJunkAdapter();
                    if (current != null) {
                        LinkedHashMap headers = current.headerMap;
                        JunkHeaderID id = JunkHeaderID.UsageJunk;
                        if (headers.get(id.id) != null) {
                            Collection children = (Collection) current.childMap.get(id.id);
                            ScanConfig header;
                            if (children != null && !children.isEmpty()
                                    && (header = (ScanConfig) current.headerMap.get(id.id)) != null) {
                                // The flag comes from the header's expanded field.
                                headerChecked = header.expanded;
                            }
                        }
                    }
                    if (headerChecked) {
                        ActivityResultLauncher<Intent> launcher = act.getStoragePermissionLauncher();
                        if (launcher != null) {
                            // If the launcher is null, the click ends here, with no animation and
                            // no deletion.
                            launcher.launch(new Intent(StringDecoder.decode("")));
                        }
                    } else {
                        // The animation and delete task run in the same order and with the same -1
                        // argument as in the outer else branch.
                        act.startCleanAnimation(-1L);
                        act.executeDeleteTask();
                    }
                } else {
                    act.startCleanAnimation(-1L);
                    act.executeDeleteTask();
                }
                return;
            }
            case 4: {
                Activity activity = (LinkDeviceListActivity) target;
                activity.finish();
                return;
            }
            default: {
                InputPanel inputPanel = (InputPanel) target;
                EditText input = inputPanel.input;
                // With no input view, nothing is cleared and onInputCleared is not called. With an
                // input whose text is null, onInputCleared still runs.
                if (input != null) {
                    Editable text = input.getText();
                    if (text != null) {
                        text.clear();
                    }
                    inputPanel.onInputCleared();
                }
                return;
            }
        }
    }
}
