package compressadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compress.ui.ImageClickListener;
import app.compress.ui.ImageViewHolder;
import app.ui.list.CompressImageComparator;
import app.util3.FormatUtils;

import com.ralrobex.ultimate.data.ConfigGetter;
import com.ralrobex.ultimate.databinding.ItemViewPhotoBinding;
import com.ralrobex.ultimate.general.ex.ViewKt;
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import java.util.ArrayList;
import java.util.Collections;

import listener.CompressCallback;

/** The images already compressed (dateAdded holds the compressed size); a new one carries the "new" tag until it is opened. */
public final class CompressPhotoAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final RecyclerView recyclerView;
    public final ArrayList<CompressImage> items = new ArrayList<>();
    public CompressCallback listener;

    public CompressPhotoAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(ItemViewPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        CompressImage image = items.get(position);
        ViewKt.loadImage(holder.binding.imgIcon, image.path);
        holder.binding.imgTagNew.setVisibility(image.compressed ? View.VISIBLE : View.GONE);
        holder.binding.tvSize.setText(FormatUtils.formatFileSize(image.dateAdded));
        holder.itemView.setOnClickListener(new ImageClickListener(holder, listener, image));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // The list changed: show its start, where a new image is.
    public final void onItemsChanged() {
        recyclerView.scrollToPosition(0);
    }

    // The sort order was changed: sort again (0, not set yet, sorts as 1).
    public final void refresh() {
        int sortBy = ConfigGetter.INSTANCE.get().getPhotoSortBy();
        Collections.sort(items, new CompressImageComparator(sortBy == 0 ? 1 : sortBy));
        notifyDataSetChanged();
    }
}
