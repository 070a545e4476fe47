package com.ralrobex.ultimate.ui.home.more.largefile;

import com.ralrobex.ultimate.ui.home.more.notify.PermissionChecker;

import dialog.SimpleDialog;

public final class LargeFilesPermissionCallback implements SimpleDialog.DialogCallback {
    public final LargeFilesCleanActivity activity;
    public final SimpleDialog dialog;

    @Override
    public final void onConfirm() {
        LargeFilesCleanActivity activity = this.activity;
        PermissionChecker permissionChecker = activity.permissionChecker;
        if (permissionChecker != null) {
            permissionChecker.requestStorageAccess(activity, new LargeFilesCleanActivity$launcher$1(activity));
        }
    }

    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.activity.onBackPressed();
    }

    public LargeFilesPermissionCallback(LargeFilesCleanActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
