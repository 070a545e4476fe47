/*
 * Shows one row per FlagSetting, with the app's label, its icon and an on/off switch. Rows come
 * from items, not from the base class list. Tapping the row or its switch runs a
 * DispatchingClickListener built from the item and the onToggle listener.
 */
package ui.notifyblock;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListAdapter;

import com.ralrobex.ultimate.data.AppInfoGetter;
import com.ralrobex.ultimate.databinding.ItemViewNotifyBlockBinding;
import com.ralrobex.ultimate.general.ex.ViewKt;

import config.flag.FlagSetting;

import about.DispatchingClickListener;

import holder.NotifyBlockHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;

import toggle.OnToggleListener;

public final class AppBlockAdapter extends BaseListAdapter {
    public final ArrayList<FlagSetting> items = new ArrayList<>();
    public final ArrayList<String> pending = new ArrayList<>();
    public OnToggleListener onToggle;

    public AppBlockAdapter() {
        // The base list stays empty and getItemCount counts items instead, so rows appear only
        // once items is filled.
        super(EmptyList.INSTANCE);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new NotifyBlockHolder(ItemViewNotifyBlockBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, List payloads) {
        FlagSetting item = items.get(position);
        // The listener is captured at bind time, so a row bound before onToggle changes keeps the
        // old listener until it is bound again.
        OnToggleListener listener = this.onToggle;

        NotifyBlockHolder viewHolder = (NotifyBlockHolder) holder;
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            viewHolder.binding.switchTurn.setChecked(item.enabled);
            viewHolder.binding.switchTurn.setOnClickListener(new DispatchingClickListener(item, listener, 1));
            AppInfoGetter getter = AppInfoGetter.instance;
            viewHolder.binding.tvAppName.setText(getter.getAppLabel(viewHolder.itemView.getContext(), item.name));
            ViewKt.loadDrawable(viewHolder.binding.imgAppIcon, getter.getAppIcon(viewHolder.itemView.getContext(), item.name));
            // Tapping anywhere on the row clicks the switch, so both paths toggle the same way.
            viewHolder.itemView.setOnClickListener(v -> viewHolder.binding.switchTurn.performClick());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
