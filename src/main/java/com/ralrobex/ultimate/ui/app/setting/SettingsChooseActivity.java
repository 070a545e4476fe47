/*
 * Shows a settings list with two levels in one RecyclerView. The top level groups charging,
 * charging-report, low-battery and uninstall reminders under headers, and the reminder sub-level
 * lists junk, CPU and battery reminders. The public flag inSubSettings decides which list
 * loadItems builds. The adapter's click listener sets the flag and reloads, and onBackPressed
 * clears it and reloads before it lets the activity close. Each switch takes its initial state
 * from ConfigGetter every time the list is rebuilt.
 */
package com.ralrobex.ultimate.ui.app.setting;

import android.view.View;

import app.base.BaseBindingActivity;
import model.HeaderItem;
import model.SettingItem;
import model.SpacerItem;
import click.BackClickListener;
import app.ui.settings.SettingsAdapter;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ActivityAppSettingsBinding;
import com.ralrobex.ultimate.ui.app.setting.adapter.data.ItemType;

import java.util.ArrayList;
import java.util.List;

public final class SettingsChooseActivity extends BaseBindingActivity<ActivityAppSettingsBinding> {
  /**
   * Selects which level loadItems builds: the adapter's click listener sets it to true, and a back
   * press at the sub-level sets it to false.
   */
  public boolean inSubSettings;

  @Override
  public final void setupContent() {
    // 设置TitleBar
    getBinding().viewTitle.imgBack.setVisibility(View.VISIBLE);
    getBinding().viewTitle.tvTitle.setText(getString(R.string.app_settings));
    getBinding().viewTitle.imgBack.setOnClickListener(new BackClickListener(this, 0));

    // Builds the list for whichever level inSubSettings currently selects.
    loadItems();
  }

  /**
   * Rebuilds the whole list and installs a new adapter on every call rather than updating the
   * existing one; the callers set the title, and this method leaves it alone.
   */
  public final void loadItems() {
    List items = new ArrayList<>();
    if (inSubSettings) {
      items.add(new SettingItem(
        R.drawable.ic_app_junk,
        R.string.app_settings_junk_title,
        R.string.app_settings_junk_desc,
        ConfigGetter.get().getJunkReminderStatus(),
        ItemType.JUNK_REMINDER));

      items.add(new SettingItem(
        R.drawable.ic_app_cpu_cooler,
        R.string.app_settings_cpu_title,
        R.string.app_settings_cpu_desc,
        ConfigGetter.get().getBoosterReminderStatus(),
        ItemType.BOOSTER_REMINDER));

      items.add(new SettingItem(
        R.drawable.ic_app_battery,
        R.string.app_settings_battery_title,
        R.string.app_settings_battery_desc,
        ConfigGetter.get().getBatteryReminderStatus(),
        ItemType.BATTERY_REMINDER));
    } else {
      // Top level: header rows group the switches, and the last header, for game mode, is followed
      // only by a spacer item.
      items.add(new HeaderItem(R.string.app_settings_monitor));
      items.add(new SettingItem(
        R.drawable.ic_app_charge,
        R.string.app_settings_charging_title,
        R.string.app_settings_charging_desc,
        ConfigGetter.get().getChargingReminderStatus(),
        ItemType.CHARGING_REMINDER));

      items.add(new SettingItem(
        R.drawable.ic_antievil,
        R.string.app_settings_charging_result_title,
        R.string.app_settings_charging_result_desc,
        ConfigGetter.get().getChargingReportReminderStatus(),
        ItemType.CHARGING_REPORT_REMINDER));

      items.add(new SettingItem(
        R.drawable.ic_app_lowbattery,
        R.string.app_settings_low_battery_title,
        R.string.app_settings_low_battery_desc,
        ConfigGetter.get().getLowBatteryReminderStatus(),
        ItemType.LOW_BATTERY_REMINDER));

      items.add(new HeaderItem(R.string.action_app_management));
      items.add(new SettingItem(
        R.drawable.ic_app_uninstalled,
        R.string.action_app_management,
        R.string.app_settings_uninstalled_desc,
        ConfigGetter.get().getUninstallReminderStatus(),
        ItemType.UNINSTALL_REMINDER));

      items.add(new HeaderItem(R.string.app_settings_game_mode_title));
      items.add(new SpacerItem());
    }

    SettingsAdapter adapter = new SettingsAdapter(items);
    // Any click the adapter reports through this listener moves to the reminder level, swaps the
    // title and rebuilds the list with the sub-level items.
    adapter.clickListener = () -> {
      inSubSettings = true;
      getBinding().viewTitle.tvTitle.setText(getString(R.string.app_settings_reminder_title));
      loadItems();
    };

    getBinding().rvSettings.setAdapter(adapter);
  }

  @Override
  public final void onBackPressed() {
    // At the sub-level, back returns to the top level and restores its title instead of leaving;
    // the default back handling runs only at the top level.
    if (inSubSettings) {
      inSubSettings = false;
      getBinding().viewTitle.tvTitle.setText(getString(R.string.app_settings));
      loadItems();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public final void onCloseRequested() {

  }
}
