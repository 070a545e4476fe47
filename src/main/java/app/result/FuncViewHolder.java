/*
 * Holds a result-list row's view binding so the adapter can reach the row's views directly.
 */
package app.result;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewResultFuncBinding;

public final class FuncViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_FUNC = 0;
    public final ItemViewResultFuncBinding binding;

    public FuncViewHolder(ItemViewResultFuncBinding itemViewResultFuncBinding) {
        super(itemViewResultFuncBinding.getRoot());
        this.binding = itemViewResultFuncBinding;
    }
}
