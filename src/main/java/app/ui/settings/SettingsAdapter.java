/*
 * Displays a mixed list of settings rows in a RecyclerView: headers, switch rows and arrow rows.
 * getItemViewType maps each item's class to a type code, createHolder inflates the matching
 * binding, and bindItem fills the holder from the item at the same position, casting according to
 * the holder type. Switch rows get listeners on both the row and the switch, and arrow rows
 * forward clicks to clickListener.
 */
package app.ui.settings;

import app.base.BaseListAdapter;
import app.callback.Executable;
import app.datamatrix.BarcodeHelper;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewSettingsArrowBinding;
import com.ralrobex.ultimate.databinding.ItemViewSettingsHeaderBinding;
import com.ralrobex.ultimate.databinding.ItemViewSettingsSwitchBinding;
import com.ralrobex.ultimate.ui.app.setting.adapter.holder.SettingClickListener;

import holders.ArrowClickListener;
import holders.ArrowViewHolder;
import holders.HeaderViewHolder;
import holders.SwitchViewHolder;

import model.HeaderItem;
import model.SettingItem;
import model.SpacerItem;

import java.util.List;

public final class SettingsAdapter extends BaseListAdapter< RecyclerView.ViewHolder, Object> {

    /**
     * Passed into each arrow row's listener at bind time; rows bound before this is assigned
     * receive whatever value it held then.
     */
    public Executable clickListener;
    public final List<Object> items;

    @Override
    public final RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        // These codes match getItemViewType: 1 is a header, 2 a switch row and 3 an arrow row.
        switch (viewType) {
            case 3:
                ItemViewSettingsArrowBinding binding2 = ItemViewSettingsArrowBinding.inflate(from, parent, false);
                return new ArrowViewHolder(binding2);
            case 2:
                ItemViewSettingsSwitchBinding binding = ItemViewSettingsSwitchBinding.inflate(from, parent, false);
                return new SwitchViewHolder(binding);
            case 1:
                ItemViewSettingsHeaderBinding binding3 = ItemViewSettingsHeaderBinding.inflate(from, parent, false);
                return new HeaderViewHolder(binding3);
        }
        // Any unknown code falls back to a switch row.
        return new SwitchViewHolder(ItemViewSettingsSwitchBinding.inflate(from, parent, false));
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder VH1 = (HeaderViewHolder) holder;
            List<Object> items = this.items;
            // Items that are neither SettingItem nor SpacerItem get type 1, so every such item
            // must be a HeaderItem for this cast to succeed.
            HeaderItem item = items != null ? (HeaderItem) items.get(position) : null;

            if (item != null) {
                VH1.binding.tvTitle.setText(item.title);
            }
        } else if (holder instanceof ArrowViewHolder) {
            ArrowViewHolder VH2 = (ArrowViewHolder) holder;
            List<Object> items2 = this.items;
            // Arrow rows are built from SpacerItem, the class mapped to type 3.
            SpacerItem item2 = items2 != null ? (SpacerItem) items2.get(position) : null;

            if (item2 != null) {
                VH2.binding.tvTitle.setText(item2.title);
                VH2.binding.tvSub.setText(item2.subtitle);
                VH2.binding.imgIcon.setImageResource(item2.iconRes);
                // A fresh listener is created on each bind, so a recycled row uses the current
                // clickListener.
                VH2.itemView.setOnClickListener(new ArrowClickListener(this.clickListener));
            }
        } else if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder VH3 = (SwitchViewHolder) holder;
            List<Object> items3 = this.items;
            SettingItem item3 = items3 != null ? (SettingItem) items3.get(position) : null;

            if (item3 != null) {
                VH3.binding.tvTitle.setText(item3.title);
                VH3.binding.tvSub.setText(item3.subtitle);
                VH3.binding.imgIcon.setImageResource(item3.iconRes);
                VH3.binding.switchSettings.setChecked(item3.checked);
            }
            // The row and switch listeners are attached even when item3 is null, and the switch
            // listener receives item3 as it is.
            VH3.itemView.setOnClickListener(new com.anythink.basead.ui.SXt7_2(VH3, 1));
            VH3.binding.switchSettings.setOnClickListener(new SettingClickListener(VH3, item3, 0));
        }

    }

    @Override
    public final int getItemViewType(int position) {
        // The default of 1 covers a null list, an out-of-range position and any item class other
        // than SettingItem or SpacerItem.
        int result = 1;
        List<Object> items = this.items;
        if (items != null) {
            BarcodeHelper.lookup("ptze4Otx");
            // The position is checked against 0 and BarcodeHelper.lastIndex(items), so an invalid
            // position yields a header type instead of throwing.
            Object item = (position >= 0 && position <= BarcodeHelper.lastIndex(items)) ? items.get(position) : null;
            if (item instanceof SettingItem) {
                result = 2;
            } else if (item instanceof SpacerItem) {
                result = 3;
            }
        }
        return result;
    }

    public SettingsAdapter(List<? extends Object> items) {
        super(items);
        // Keeps its own reference to the list passed to the base class; bindItem and
        // getItemViewType read from this reference.
        this.items = (List<Object>) items;
    }
}
