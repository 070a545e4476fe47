/*
 * Holds the view binding of a risk row in the result list, so the adapter can bind that row's
 * views.
 */
package app.result;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewResultRiskBinding;

public final class RiskViewHolder extends RecyclerView.ViewHolder {
    public final ItemViewResultRiskBinding binding;

    public RiskViewHolder(ItemViewResultRiskBinding itemViewResultRiskBinding) {
        super(itemViewResultRiskBinding.getRoot());
        this.binding = itemViewResultRiskBinding;
    }
}
