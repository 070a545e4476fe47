/*
 * Pairs the generated binding for an ItemViewFileImageVideoBinding row with its owning
 * LargeFilesAdapter. GroupCheckListener reaches that adapter through this holder to redraw a group
 * header after a file's selection changes.
 */
package largefile.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewFileImageVideoBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;

/** View holder for ImageVideo category rows
 * 图片视频ViewHolder*/
public final class ImageVideoViewHolder extends RecyclerView.ViewHolder {

    public final ItemViewFileImageVideoBinding binding;
    public final LargeFilesAdapter adapter;

    public ImageVideoViewHolder(ItemViewFileImageVideoBinding binding,
                                 LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

}
