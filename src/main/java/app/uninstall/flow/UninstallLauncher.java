/*
 * Starts a system uninstall request for one package from the uninstall list screen. It stores the
 * package name and a busy flag on the activity so the result handler can later remove that
 * package's row and clear the flag.
 */
package app.uninstall.flow;

import widget.ToastHelper;

import android.content.Intent;
import android.net.Uri;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;

import listeners.UninstallClickListener;

public final class UninstallLauncher implements UninstallClickListener {
    public final UninstallListActivity activity;

    public UninstallLauncher(UninstallListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void launchUninstall(String packageName) {
        // Only one uninstall request may be pending at a time
        if (activity.uninstalling) {
            ToastHelper.showToastResource(R.string.uninstalling, 124f);
            return;
        }

        // Action, extra key and URI scheme are decoded strings; the package name becomes the URI's
        // scheme-specific part.
        Intent intent = new Intent(BarcodeHelper.decode(""));
        intent.putExtra(BarcodeHelper.decode(""), true);
        intent.setData(Uri.fromParts(BarcodeHelper.decode(""), packageName, null));

        // Both fields are set before launching so they are already in place when the result
        // arrives.
        activity.pendingPackageName = packageName;
        activity.uninstalling = true;
        if (activity.uninstallLauncher != null) {
            activity.uninstallLauncher.launch(intent);
        }
    }
}
