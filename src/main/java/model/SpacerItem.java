package model;

import com.ralrobex.ultimate.R;

// The row with an arrow that opens the reminder switches.
public final class SpacerItem {
    public final int iconRes = R.drawable.ic_app_junk;
    public final int title = R.string.app_settings_reminder_title;
    public final int subtitle = R.string.app_settings_reminder_desc;
}
