/*
 * Shows running apps in a RecyclerView, each row with a label, an icon and a close button whose
 * taps reach clickListener through ItemCloseClickListener. The list is kept by reference, so
 * getItemCount follows changes made to it, but rows redraw only after the usual RecyclerView
 * notify calls.
 */
package app.process.close;

import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewRunningAppBinding;

import java.util.List;

import kotlin.Unit;

public final class RunningAppAdapter extends RecyclerView.Adapter {

    public final List<RunningAppInfo> items;
    /**
     * Left null by the constructor; assign it after creating the adapter, since a tap with it
     * unset is ignored.
     */
    public Function1<? super RunningAppInfo, Unit> clickListener;

    public RunningAppAdapter(List<RunningAppInfo> items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new RunningAppViewHolder(ItemViewRunningAppBinding
                .inflate(LayoutInflater.from(parent.getContext())
                        , parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RunningAppViewHolder holder = (RunningAppViewHolder) viewHolder;
        RunningAppInfo item = items.get(position);
        ItemViewRunningAppBinding binding = holder.binding;
        binding.tvAppName.setText(item.label);
        binding.ivApp.setImageDrawable(item.icon);
        // A new listener is set on every bind, so a recycled row always closes the item now shown
        // at that position.
        binding.btnClose.setOnClickListener(new ItemCloseClickListener(this,item));
    }

    public static final class RunningAppViewHolder extends RecyclerView.ViewHolder {

        public final ItemViewRunningAppBinding binding;

        public RunningAppViewHolder(ItemViewRunningAppBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

}
