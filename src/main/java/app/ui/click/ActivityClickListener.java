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
import header.HeaderItem;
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
                PhoneStatusAnalytics.logEvent(PhoneStatusAnalytics.INSTANCE, StringDecoder.decode(""), null);
                activity.openPage(JunkRouter.Companion.junkCleanPage());
                return;
            }
            case 2: {
                ((ProcessCloseListActivity) target).onBackPressed();
                return;
            }
            case 3: {
                NewJunkCleanerAct act = (NewJunkCleanerAct) target;
                PhoneStatusAnalytics.logEvent(PhoneStatusAnalytics.INSTANCE, StringDecoder.decode(""), null);
                ScanConfig result = act.scanResult;
                if (result != null && result.totalSize == 0L) {
                    act.showResult(0L);
                } else if (Build.VERSION.SDK_INT >= 30 && UsagePermissionUtils.Companion.needsPermission(act)) {
                    // The request is only made when the header has children and is checked
                    boolean headerChecked = false;
                    ScanConfig current = act.scanResult;
                    if (current != null) {
                        LinkedHashMap headers = current.headers;
                        JunkHeaderID id = JunkHeaderID.APP_CACHE;
                        if (headers.get(id.key) != null) {
                            Collection children = (Collection) current.children.get(id.key);
                            HeaderItem header;
                            if (children != null && !children.isEmpty()
                                    && (header = (HeaderItem) current.headers.get(id.key)) != null) {
                                headerChecked = header.checked;
                            }
                        }
                    }
                    if (headerChecked) {
                        ActivityResultLauncher<Intent> launcher = act.permissionLauncher;
                        if (launcher != null) {
                            launcher.launch(new Intent(StringDecoder.decode("")));
                        }
                    } else {
                        act.setCleanedSize(-1L);
                        act.startClean();
                    }
                } else {
                    act.setCleanedSize(-1L);
                    act.startClean();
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
