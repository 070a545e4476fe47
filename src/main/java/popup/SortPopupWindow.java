package popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemMenuBinding;
import com.ralrobex.ultimate.databinding.LayoutPopupMenuBinding;

import menu.OnSortSelectedListener;
import sort.SortOption;

// Drop-down list of the sort orders; a tap hands the chosen one to the listener and closes it.
public final class SortPopupWindow extends PopupWindow {
    public OnSortSelectedListener listener;

    public SortPopupWindow(Context context) {
        super(context);
        LayoutPopupMenuBinding binding = LayoutPopupMenuBinding.inflate(LayoutInflater.from(context));
        binding.rvMenu.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemMenuBinding item = ItemMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                SortOption option = SortOption.values()[position];
                ItemMenuBinding.bind(holder.itemView).tvTitle.setText(option.title);
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSortSelected(option);
                    }
                    dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return SortOption.values().length;
            }
        });
        setContentView(binding.getRoot());
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
