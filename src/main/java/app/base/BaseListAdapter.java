/*
 * RecyclerView adapter base over a caller-supplied list. Subclasses provide holder creation and a
 * single bindItem hook, which both onBindViewHolder overloads call: a full bind passes null
 * payloads and a partial bind passes the payload list.
 */
package app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    public final List<T> items;

    public abstract void bindItem(VH vh, int i, List<Object> list);

    public abstract VH createHolder(ViewGroup viewGroup, int i);

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        List<T> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(VH vh, int i) {
        bindItem(vh, i, (List) null);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public final void onBindViewHolder(VH vh, int i, List<Object> list) {
        // RecyclerView passes an empty payload list for a full rebind; turning it into null lets
        // bindItem treat null as a full bind and a non-empty list as a partial one.
        if (list.isEmpty()) {
            bindItem(vh, i, (List) null);
        } else {
            bindItem(vh, i, list);
        }
    }

    public BaseListAdapter(List<? extends T> list) {
        // Keeps the caller's list reference itself, so changes the caller makes are seen by
        // getItemCount.
        this.items = (List<T>) list;
    }
}
