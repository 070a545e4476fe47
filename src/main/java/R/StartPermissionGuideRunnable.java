/*
 * Builds a Runnable that opens GuidePermissionActivity from the large-file screen. It passes the
 * storage permission type and the given path as intent extras.
 */
package R;

import android.content.Intent;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;

public final class StartPermissionGuideRunnable implements Runnable {

    public final String path;
    public final LargeFilesCleanActivity activity;

    public StartPermissionGuideRunnable(LargeFilesCleanActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Both extras use decoded string keys, and GuidePermissionActivity must read them with the
        // same keys. The activity is started only when run is called, not when the runnable is
        // built.
        activity.startActivity(new Intent(activity, GuidePermissionActivity.class)
                .putExtra(BarcodeHelper.decode(""), PermissionType.STORAGE)
                .putExtra(BarcodeHelper.decode(""), path));
    }
}
