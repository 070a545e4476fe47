package com.ralrobex.ultimate.ui.app.setting;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.FrameLayout;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.StartJobTest;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ActivityAppSettingsBinding;
import com.ralrobex.ultimate.databinding.ItemViewSettingsSwitchBinding;
import com.ralrobex.ultimate.ui.app.setting.adapter.data.ItemType;
import com.ralrobex.ultimate.ui.app.setting.adapter.holder.SettingClickListener;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.settings.SettingsAdapter;
import holders.ArrowViewHolder;
import holders.HeaderViewHolder;
import holders.SwitchViewHolder;
import model.HeaderItem;
import model.SettingItem;
import model.SpacerItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Job 14: the reminder switches of the settings screen.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsJobTest {

    @Test
    public void switchTakesTheStateThenStopsOnTheSettingsStore() throws Exception {
        StartJobTest.startApp();
        SettingsChooseActivity screen = Robolectric.buildActivity(SettingsChooseActivity.class).get();
        ItemViewSettingsSwitchBinding row =
                ItemViewSettingsSwitchBinding.inflate(screen.getLayoutInflater(), new FrameLayout(screen), false);
        SwitchViewHolder holder = new SwitchViewHolder(row);
        SettingItem item = new SettingItem(0, 0, 0, true, ItemType.JUNK_REMINDER);
        row.switchSettings.setChecked(false);
        row.switchSettings.setOnClickListener(new SettingClickListener(holder, item, 0));
        // the item takes the switch's state; storing it stops on a hidden string (the settings proto's schema)
        assertThrows(ArrayIndexOutOfBoundsException.class, row.switchSettings::performClick);
        assertTrue(row.switchSettings.isChecked());
        assertTrue(item.checked);

        // the screen's list reads the stored switches from the same store
        screen.binding = ActivityAppSettingsBinding.inflate(screen.getLayoutInflater());
        assertThrows(ArrayIndexOutOfBoundsException.class, screen::setupContent);
        assertThrows(ArrayIndexOutOfBoundsException.class, ConfigGetter::get);
    }

    // The list shows a header, each switch in its stored state, and the row that opens the reminder switches;
    // tapping a switch row flips its switch.
    @Test
    public void settingsListBindsEachRowKind() throws Exception {
        StartJobTest.startApp();
        SettingsChooseActivity screen = Robolectric.buildActivity(SettingsChooseActivity.class).get();
        SettingItem item = new SettingItem(R.drawable.ic_app_junk, R.string.app_settings_junk_title,
                R.string.app_settings_junk_desc, true, ItemType.JUNK_REMINDER);
        SettingsAdapter adapter = new SettingsAdapter(List.of(new HeaderItem(R.string.app_settings_monitor), item, new SpacerItem()));
        int[] opened = {0};
        adapter.clickListener = () -> opened[0]++;
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = adapter.createViewHolder(new FrameLayout(screen), adapter.getItemViewType(i));
            adapter.bindViewHolder(rows[i], i);
        }
        assertEquals(screen.getString(R.string.app_settings_monitor),
                ((HeaderViewHolder) rows[0]).binding.tvTitle.getText().toString());
        ItemViewSettingsSwitchBinding row = ((SwitchViewHolder) rows[1]).binding;
        assertEquals(screen.getString(R.string.app_settings_junk_title), row.tvTitle.getText().toString());
        assertTrue(row.switchSettings.isChecked());
        // storing the flipped switch stops on the settings store
        assertThrows(ArrayIndexOutOfBoundsException.class, rows[1].itemView::performClick);
        assertFalse(item.checked);
        ((ArrowViewHolder) rows[2]).itemView.performClick();
        assertEquals(1, opened[0]);
    }
}
