package model;

import com.ralrobex.ultimate.ui.home.about.adapter.data.HomeAboutSettingsType;

// One row of the about list; rows are told apart by their type.
public final class AboutItem {
    public final int iconRes;
    public final int title;
    public final HomeAboutSettingsType type;

    public AboutItem(int iconRes, int title, HomeAboutSettingsType type) {
        this.iconRes = iconRes;
        this.title = title;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AboutItem && ((AboutItem) other).type == type;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }
}
