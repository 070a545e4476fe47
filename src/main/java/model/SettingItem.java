package model;

import com.ralrobex.ultimate.ui.app.setting.adapter.data.ItemType;

// A reminder switch of the settings list.
public final class SettingItem {
    public final int iconRes;
    public final int title;
    public final int subtitle;
    public boolean checked;
    public final ItemType itemType;

    public SettingItem(int iconRes, int title, int subtitle, boolean checked, ItemType itemType) {
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
        this.itemType = itemType;
    }
}
