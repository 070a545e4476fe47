/*
 * Binds a group header row from a FileSizeInfo: the title, an icon showing the selected state, and
 * the selected size over the total size. The click listener it installs expands or collapses the
 * group's files in the shared adapter list.
 */
package largefile.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import app.util3.FormatUtils;

import com.ralrobex.ultimate.R;
import com.ralrobex.ultimate.databinding.ItemViewFileHeaderBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;

/** 分组标题ViewHolder  View holder for the group header (title + expand/collapse icon) */
public final class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    public final ItemViewFileHeaderBinding binding;
    public final LargeFilesAdapter adapter;

    public GroupHeaderViewHolder(ItemViewFileHeaderBinding binding,
                                 LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

    public final void bind( FileSizeInfo item, int pos) {
        if (item == null) {
            return;
        }
        binding.tvTitle.setText(item.title);
        binding.imgIcon.setSelected(item.selected);
        String size = FormatUtils.formatFileSize(item.size);
        String totalSize = FormatUtils.formatFileSize(item.totalSize);
        // Both byte counts are formatted separately, for example 1024 and 4096, and then passed as
        // the two arguments of the size_with_slash string resource.
        binding.tvSize.setText(itemView.getContext().getString(R.string.size_with_slash, size, totalSize));
        // A new listener is attached on every bind so it holds the current adapter position; a
        // stale position would insert or remove children in the wrong place.
        itemView.setOnClickListener(new GroupToggleListener(item, this, pos));
    }
}
