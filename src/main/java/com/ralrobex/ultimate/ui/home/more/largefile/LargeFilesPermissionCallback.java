/*
 * Handles the storage-permission dialog of the large-file screen: confirm asks the activity's
 * permission helper to request storage access through the activity's result launcher, and cancel
 * closes the dialog and leaves the screen through back navigation.
 */
package com.ralrobex.ultimate.ui.home.more.largefile;

import com.ralrobex.ultimate.ui.app.permission.PermissionHelper;

import dialog.ConfirmDialog;

public final class LargeFilesPermissionCallback implements ConfirmDialog.DialogCallback {
    public final LargeFilesCleanActivity activity;
    public final ConfirmDialog dialog;

    @Override
    public final void onConfirm() {
        LargeFilesCleanActivity activity = this.activity;
        PermissionHelper permissionChecker = activity.permissionChecker;
        // With no helper set, confirm does nothing and the dialog stays open.
        if (permissionChecker != null) {
            permissionChecker.requestStorageAccess(activity, activity.getLauncher());
        }
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }

    public LargeFilesPermissionCallback(LargeFilesCleanActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
