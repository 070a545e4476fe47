package click;

import com.ralrobex.ultimate.ui.home.about.adapter.data.HomeAboutSettingsType;

// Click on a row of the about list.
public interface OnItemClickListener {
    void onItemClick(HomeAboutSettingsType type);
}
