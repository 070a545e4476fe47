package photoadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.compress.ui.ImageViewHolder;
import app.util3.FormatUtils;

import com.ralrobex.ultimate.databinding.ItemViewPhotoBinding;
import com.ralrobex.ultimate.general.ex.ViewKt;
import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import java.util.ArrayList;

import listener.CompressCallback;

/** The images found on the device, for the compressor to pick from. */
public final class PhotoAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    public final RecyclerView recyclerView;
    public final ArrayList<ScanFile> items = new ArrayList<>();
    public CompressCallback listener;

    public PhotoAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(ItemViewPhotoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ScanFile file = items.get(position);
        ViewKt.loadImage(holder.binding.imgIcon, file.path);
        holder.binding.imgTagNew.setVisibility(android.view.View.GONE);
        holder.binding.tvSize.setText(FormatUtils.formatFileSize(file.size));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFile(holder.binding.imgIcon.getDrawable() == null ? null : file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
