/*
 * Handles a click on either a settings switch row or a result row, and the int action chooses
 * which. With action 0, target is treated as a switch holder and data as a SettingItem: the
 * switch's checked state is copied into the item and written to ConfigGetter through the setter
 * for the item's type. With any other action, target is treated as an ActionCallback and data as a
 * ResultItem, and the item's action type is passed on. The casts are unchecked, so the caller must
 * pair each action with matching target and data types.
 */
package com.ralrobex.ultimate.ui.app.setting.adapter.holder;

import android.view.View;

import action.ActionCallback;
import app.datamatrix.BarcodeHelper;
import model.SettingItem;
import model.ResultItem;
import holders.SwitchViewHolder;

import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.ui.app.setting.adapter.data.ItemType;

import java.util.Objects;

public final class SettingClickListener implements View.OnClickListener {
    /**
     * 0 means a settings switch row, and any other value means a result action; this also fixes
     * the type that target and data are cast to.
     */
    public final int action;
    public final Object target;
    public final Object data;
    public SettingClickListener(Object target, Object data, int action) {
        this.action = action;
        this.target = target;
        this.data = data;
    }
    @Override
    public final void onClick(View v) {
        switch (action){
            case 0:
                SwitchViewHolder settingsSwitchHolder= (SwitchViewHolder) target;
                SettingItem model = (SettingItem) data;
                // The new value is read from the holder's switch, not from the clicked view v.
                boolean isOn = settingsSwitchHolder.binding.switchSettings.isChecked();
                if (model != null) {
                    model.checked = isOn;
                }
                // A null item leaves type null, which the switch below maps to -1 and so to the
                // default case, so nothing is written.
                final ItemType type = model != null ? model.itemType : null;
                BarcodeHelper.decode("");

                BarcodeHelper.decode("");
                Objects.toString(type);

                // Case numbers are the ItemType ordinal plus one, so case 1 is the first constant
                // and case 12 the twelfth, and each case passes isOn to its setter. Every branch
                // returns, so action 0 never falls through to the result-action default.
                switch (type== null ? -1 : type.ordinal() + 1) {
                    case 1:
                        ConfigGetter.put(new ChargingReminderStatusSetter(isOn));
                        return;
                    case 2:
                        ConfigGetter.put(new ChargingReportReminderStatusSetter(isOn));
                        return;
                    case 3:
                        ConfigGetter.put(new LowBatteryReminderStatusSetter(isOn));
                        return;
                    case 4:
                        ConfigGetter.put(new InstallReminderStatusSetter(isOn));
                        return;
                    case 5:
                        ConfigGetter.put(new UninstallReminderStatusSetter(isOn));
                        return;
                    case 6:
                        ConfigGetter.put(new JunkReminderStatusSetter(isOn));
                        return;
                    case 7:
                        ConfigGetter.put(new BoosterReminderStatusSetter(isOn));
                        return;
                    case 8:
                        ConfigGetter.put(new BatteryReminderStatusSetter(isOn));
                        return;
                    case 9:
                        ConfigGetter.put(new SecurityReminderStatusSetter(isOn));
                        return;
                    case 10:
                        ConfigGetter.put(new LargeFileReminderStatusSetter(isOn));
                        return;
                    case 11:
                        ConfigGetter.put(new SpeakerCleanerReminderStatusSetter(isOn));
                        return;
                    case 12:
                        ConfigGetter.put(new PhotoCompressReminderStatusSetter(isOn));
                        return;
                    default:
                        return;
                }
            // Any action other than 0 ends up here.
            default:
            __action_func((ActionCallback) target, (ResultItem) data);
        }
    }

    private void __action_func(ActionCallback callback, ResultItem resultItem) {
        // A null callback makes the click do nothing; when a callback is given, resultItem must be
        // non-null because its actionType is read.
        if (callback != null) {
            callback.onAction(resultItem.actionType);
        }
    }
}
