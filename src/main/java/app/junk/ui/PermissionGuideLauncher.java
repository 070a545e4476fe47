/*
 * Runnable that opens GuidePermissionActivity for the storage permission and passes the caller's
 * source string as a second extra. The activity itself serves as the Context that starts it.
 */
package app.junk.ui;

import android.content.Context;
import android.content.Intent;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.ui.app.permission.GuidePermissionActivity;
import com.ralrobex.ultimate.ui.app.permission.data.PermissionType;
import com.ralrobex.ultimate.ui.home.main.newjunk.NewJunkCleanerAct;

public final class PermissionGuideLauncher implements Runnable {
    public final NewJunkCleanerAct activity;
    public final String source;

    public PermissionGuideLauncher(NewJunkCleanerAct activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public final void run() {
        Context c = this.activity;
        // Because the Context is an Activity, the launch joins the current task and needs no
        // new-task flag.
        c.startActivity(new Intent(c, GuidePermissionActivity.class)
                .putExtra(BarcodeHelper.decode(""), PermissionType.STORAGE)
                .putExtra(BarcodeHelper.decode(""), this.source));
    }
}
