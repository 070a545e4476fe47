package handlers;

import android.app.Activity;
import android.view.View;

// A tap anywhere on the permission guide closes it.
public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity target;

    public PermissionClickListener(Activity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        target.finish();
    }
}
