package com.ralrobex.ultimate.ui.app.setting;

import static org.junit.Assert.*;

import android.app.Application;
import android.widget.FrameLayout;

import com.ralrobex.ultimate.StartJobTest;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ActivityAppSettingsBinding;
import com.ralrobex.ultimate.databinding.ItemViewSettingsSwitchBinding;
import com.ralrobex.ultimate.ui.app.setting.adapter.data.ItemType;
import com.ralrobex.ultimate.ui.app.setting.adapter.holder.SettingClickListener;

import holders.SwitchViewHolder;
import model.SettingItem;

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
}
