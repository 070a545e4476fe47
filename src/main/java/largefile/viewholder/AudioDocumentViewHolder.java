/*
 * Pairs the generated binding for an ItemViewFileAudioDocumentBinding row with its owning
 * LargeFilesAdapter. ItemCheckListener reaches that adapter through this holder to redraw a group
 * header after a file's selection changes.
 */
package largefile.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewFileAudioDocumentBinding;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;

/** View holder for AudioDocument category rows
 * 文档音频ViewHolder */
public final class AudioDocumentViewHolder extends RecyclerView.ViewHolder {

    public final ItemViewFileAudioDocumentBinding binding;
    public final LargeFilesAdapter adapter;

    public AudioDocumentViewHolder(ItemViewFileAudioDocumentBinding binding,
                                 LargeFilesAdapter adapter) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = adapter;
    }

}
