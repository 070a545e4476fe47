package click;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.ralrobex.ultimate.ui.home.more.notify.NotifyPermissionActivity;

/** Opens the system's notification access settings for the notification blocker. */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        NotifyPermissionActivity activity = (NotifyPermissionActivity) target;
        activity.permissionLauncher.launch(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
