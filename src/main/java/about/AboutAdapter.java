/*
 * Binds each AboutItem to an inflated row that shows its title and icon. It also attaches a click
 * dispatcher that reports the item's type to the adapter's listener. The listener field is read at
 * click time, so it can be set after the rows are bound.
 */
package about;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.base.BaseListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import click.OnItemClickListener;

import com.ralrobex.ultimate.databinding.ItemViewHomeAboutBinding;

import holder.AboutViewHolder;

import java.util.List;

import model.AboutItem;

public final class AboutAdapter extends BaseListAdapter {

    public final List<AboutItem> items;

    public OnItemClickListener listener;

    /**
     * The same list is passed to the base adapter and kept here, so binding reads items by
     * position from it.
     */
    public AboutAdapter(List items) {
        super(items);
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder
            createHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        ItemViewHomeAboutBinding binding = ItemViewHomeAboutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new AboutViewHolder(binding);
    }

    @Override
    public final void bindItem(
            RecyclerView.ViewHolder viewHolder,
            int position, List payloads) {
        AboutViewHolder holder = (AboutViewHolder) viewHolder;
        // A null list leaves the row's views unchanged but still attaches a listener, which then
        // reports a null type.
        final AboutItem item = items != null ? items.get(position) : null;

        if (item != null) {
            holder.binding.tvTitle.setText(item.title);
            holder.binding.imgIcon.setImageResource(item.iconRes);
        }

        // Kind 0 selects the adapter branch. The adapter itself is passed, so its listener is
        // looked up when the click happens.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, item, 0));
    }
}
