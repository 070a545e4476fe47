package actions;

import android.view.View;

import com.ralrobex.ultimate.ui.app.permission.ManagePermissionActivity;

// The manage screen's "enable" button: asks for the storage permission.
public final class EnableClickListener implements View.OnClickListener {
    public final int kind;
    public final ManagePermissionActivity target;

    public EnableClickListener(ManagePermissionActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        ManagePermissionActivity.notifyPermissionChanged(target);
    }
}
