/*
 * Starts GuidePermissionActivity with PermissionType.USAGE_ACCESS as an intent extra, using the
 * running apps list activity as the launching context.
 */
package app.process.close;

import android.content.Context;
import android.content.Intent;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType;
import com.ralrobex.ultimate.ui.home.main.appprocess.ProcessCloseListActivity;

// Opens the permission guide screen from the running apps list.
public final class OpenPermissionGuide implements Runnable {

    public final ProcessCloseListActivity activity;

    public OpenPermissionGuide(ProcessCloseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Because the context is an Activity, the intent needs no new-task flag to start.
        Context context = activity;
        context.startActivity(
                new Intent(context, GuidePermissionActivity.class)
                        .putExtra(BarcodeHelper.decode(""), PermissionType.USAGE_ACCESS));
    }

}
