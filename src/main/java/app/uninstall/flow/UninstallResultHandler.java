/*
 * Handles the uninstall screen's activity result: on success it shows a toast and removes the
 * uninstalled package's row from the list adapter.
 */
package app.uninstall.flow;

import widget.ToastHelper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import applist.UninstallAdapter;

import app.keys.CacheKey;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;

public final class UninstallResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;

    public UninstallResultHandler(Object target) {
        this.target = target;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // target must be an UninstallListActivity, or this cast throws.
        UninstallListActivity activity = (UninstallListActivity) target;
        // -1 is the RESULT_OK code of the uninstall activity
        if (-1 == result.getResultCode()) {
            ToastHelper.showToastResource(R.string.uninstall_success, 124f);
            UninstallAdapter adapter = activity.adapter;
            if (adapter != null) {
                String packageName = activity.pendingPackageName;
                // indexOf compares items by equals against a CacheKey built from the pending
                // package name; -1 means no row matched and the list stays as is.
                int index = adapter.items.indexOf(new CacheKey(packageName));
                if (index != -1) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                    // Rebinding every remaining row refreshes items whose positions shifted after
                    // the removal.
                    adapter.notifyItemRangeChanged(0, adapter.items.size());
                }
            }
        }
        // Cleared for every result code, including cancellation, so a new uninstall request can
        // start.
        activity.uninstalling = false;
    }
}
