package handlers;

import android.content.Intent;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.ManagePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType;

// After the storage request: shows the guide for the storage permission over the system screen.
public final class PermissionResultTask implements Runnable {
    public final ManagePermissionActivity activity;
    public final String appName;

    public PermissionResultTask(ManagePermissionActivity activity, String appName) {
        this.activity = activity;
        this.appName = appName;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, GuidePermissionActivity.class)
                .putExtra(BarcodeHelper.decode(""), PermissionType.STORAGE)
                .putExtra(BarcodeHelper.decode(""), appName));
    }
}
