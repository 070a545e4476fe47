/*
 * Shows a mixed list of result entries in a RecyclerView, with the class of each element choosing
 * its row. A String is a package name shown as a risk row with that app's icon, label and an
 * uninstall button. Anything else is bound as a ResultItem in a function row. The list passed to
 * the constructor is kept in items2 and read directly by position. listener is read each time a
 * row is bound, so rows bound before it is set keep the earlier value.
 */
package ui.result.adapter;

import app.base.BaseListAdapter;

import app.result.FuncViewHolder;
import app.result.ItemClickListener;
import app.result.RiskViewHolder;

import action.ActionCallback;

import model.ResultItem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.data.AppInfoGetter;
import com.ralrobex.ultimate.databinding.ItemViewResultFuncBinding;
import com.ralrobex.ultimate.databinding.ItemViewResultRiskBinding;
import com.ralrobex.ultimate.ui.app.setting.adapter.holder.SettingClickListener;

import java.util.List;

public final class ResultListAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {

    public ResultListAdapter(List<Object> items) {
        super(items);
        this.items2 = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_RISK, including TYPE_FUNC, inflates a function row.
        if (TYPE_RISK == viewType) {
            ItemViewResultRiskBinding inflate = ItemViewResultRiskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new RiskViewHolder(inflate);
        } else {
            ItemViewResultFuncBinding binding = ItemViewResultFuncBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new FuncViewHolder(binding);
        }
    }

    @Override
    public final void bindItem(@NonNull RecyclerView.ViewHolder holder, int position, @Nullable List<Object> payloads) {
        if (holder instanceof FuncViewHolder) {
            final FuncViewHolder funcHolder = (FuncViewHolder) holder;
            // Every non-String element must be a ResultItem, because getItemViewType routes all of
            // them to this holder and this cast assumes it.
            final ResultItem item = (ResultItem) (items2 != null ? items2.get(position) : null);
            final ActionCallback callback = listener;
            // A null element skips binding, so a recycled holder keeps its previous text and click
            // listener.
            if (item != null) {
                funcHolder.binding.imgIcon.setImageResource(item.iconRes);
                funcHolder.binding.tvTitle.setText(item.title);
                funcHolder.binding.tvBtn.setText(item.buttonText);
                funcHolder.binding.tvSub.setText(item.subtitle);
                funcHolder.itemView.setOnClickListener(new SettingClickListener(callback, item, 1));
            }
        } else if (holder instanceof RiskViewHolder) {
            final RiskViewHolder riskHolder = (RiskViewHolder) holder;
            final String packageName = (String) (items2 != null ? items2.get(position) : null);
            final ActionCallback callback = listener;
            if (packageName != null) {
                final AppCompatImageView imgIcon = riskHolder.binding.imgIcon;
                final AppInfoGetter getter = AppInfoGetter.instance;
                // The icon and label are looked up from the package name each time the row is
                // bound, using the row's own context.
                imgIcon.setImageDrawable(getter.getAppIcon(riskHolder.itemView.getContext(), packageName));
                riskHolder.binding.tvTitle.setText(getter.getAppLabel(riskHolder.itemView.getContext(), packageName));
                // In risk rows only the uninstall button gets a listener, while in function rows
                // the whole row is clickable.
                riskHolder.binding.btnUninstall.setOnClickListener(new ItemClickListener(callback, packageName));
            }
        }

    }

    @Override
    public final int getItemViewType(int position) {
        // The type depends only on the element's class; a null element counts as a function row.
        final Object first = items2 != null ? items2.get(position) : null;
        return first instanceof String ? TYPE_RISK : TYPE_FUNC;
    }

    // 成员变量列表
    public final List<Object> items2;
    @Nullable
    public ActionCallback listener;
    /**
     * Only this value is checked in createHolder, so any other type falls through to a function
     * row.
     */
    public static final int TYPE_RISK = 2;

    public static final int TYPE_FUNC = 1;

}
