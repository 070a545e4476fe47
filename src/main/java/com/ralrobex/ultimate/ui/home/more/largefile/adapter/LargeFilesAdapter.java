/*
 * Shows large-file scan results as one flat list that mixes group headers (FileSizeInfo) with
 * files (FileEntry). getItemViewType maps each item to a layout, createHolder inflates the
 * matching holder, and bindItem fills it; holders receive this adapter, and rows get per-position
 * callbacks for their switches. A bind with payloads only resyncs a row's switch with its entry's
 * selected flag, while a bind without payloads redraws the whole row; refreshAll triggers the
 * second kind for every item.
 */
package com.ralrobex.ultimate.ui.home.more.largefile.adapter;

import app.base.BaseListAdapter;
import app.datamatrix.BarcodeHelper;
import app.listener.StateListener;
import app.util3.FormatUtils;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.ultimate.databinding.ItemViewFileAudioDocumentBinding;
import com.ralrobex.ultimate.databinding.ItemViewFileHeaderBinding;
import com.ralrobex.ultimate.databinding.ItemViewFileImageVideoBinding;
import com.ralrobex.ultimate.general.ex.ViewKt;
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

import largefile.viewholder.ItemCheckListener;
import largefile.viewholder.AudioDocumentViewHolder;
import largefile.viewholder.GroupHeaderViewHolder;
import largefile.viewholder.GroupCheckListener;
import largefile.viewholder.ImageVideoViewHolder;

import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;

import itemclick.ItemClickListener;

public final class LargeFilesAdapter extends BaseListAdapter<RecyclerView.ViewHolder, Object> {
    public boolean allSelected;
    public final RecyclerView recyclerView;
    public final ArrayList items4;
    public StateListener listener;

    public LargeFilesAdapter(final RecyclerView recyclerView) {
        super(new ArrayList<>());
        this.recyclerView = recyclerView;
        // items4 is the base class's items field seen as an ArrayList, and count, view type and
        // binding all read through it.
        this.items4 = (ArrayList) this.items;
    }

    @Override
    public final RecyclerView.ViewHolder createHolder(final ViewGroup viewGroup, final int s) {
        final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder1;
        switch (s) {
            case 3:
                viewHolder1 = new AudioDocumentViewHolder(ItemViewFileAudioDocumentBinding.inflate(from,viewGroup,false),this);
                break;
            case 2:
                final ItemViewFileImageVideoBinding inflate = ItemViewFileImageVideoBinding.inflate(from,viewGroup,false);
                // The cell height is derived from the list's measured width at the moment the
                // holder is created. For a width of 1080 px and 30 dp equal to 90 px, each cell is
                // (1080 - 90) / 3 = 330 px tall.
                final ViewGroup.LayoutParams layoutParams2 = inflate.getRoot().getLayoutParams();
                // Three items per row
                layoutParams2.height = (int)((this.recyclerView.getMeasuredWidth() - FormatUtils.dpToPx(30.0f)) / 3.0f);
                inflate.getRoot().setLayoutParams(layoutParams2);
                viewHolder1 = new ImageVideoViewHolder(inflate,this);
                break;
            default:
                viewHolder1 = new GroupHeaderViewHolder(ItemViewFileHeaderBinding.inflate(from,viewGroup,false),this);
                break;
        }
        return viewHolder1;
    }

    @Override
    public final void bindItem(final RecyclerView.ViewHolder viewHolder, final int n, final List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            if (viewHolder instanceof GroupHeaderViewHolder) {
                ((GroupHeaderViewHolder)viewHolder).bind((FileSizeInfo)items4.get(n), n);
            }
            else if (viewHolder instanceof AudioDocumentViewHolder) {
                final AudioDocumentViewHolder holder = (AudioDocumentViewHolder)viewHolder;
                final FileEntry entry = (FileEntry)items4.get(n);
                // The callback captures position n at bind time, so a row moved without a rebind
                // still reports its old position.
                final LargeFilesAdapterBindData1 onChecked = new LargeFilesAdapterBindData1(this, n);
                // A null entry leaves the holder showing whatever it displayed before.
                if (entry != null) {
                    holder.binding.tvFileName.setText(entry.name);
                    // One string resource combines the formatted size with the formatted
                    // last-modified date.
                    holder.binding.tvFileInfo.setText(holder.itemView.getContext().getString(2131951980, FormatUtils.formatFileSize(entry.size),
                            DateUtils.formatDateTime(holder.itemView.getContext(), entry.lastModified, 65540)));
                    holder.binding.switchSelected.setChecked(entry.selected);
                    final String name = entry.name;
                    final LargeFilesType type = entry.type;
                    // Audio entries always get their own icon; other entries are tested against
                    // three name patterns in order, the first match decides, and a name matching
                    // none gets the last icon.
                    holder.binding.imgIcon.setImageResource(LargeFilesType.AUDIO == type ? 2131231632
                            : new Regex(BarcodeHelper.decode("")).matches(name) ? 2131231636
                            : new Regex(BarcodeHelper.decode("")).matches(name) ? 2131231633
                            : new Regex(BarcodeHelper.decode("")).matches(name) ? 2131231641 : 2131231638);
                    holder.binding.switchSelected.setOnClickListener(new ItemCheckListener(entry, holder, onChecked));
                    holder.itemView.setOnClickListener(new ItemClickListener(holder, 1));
                }
            }
            else if (viewHolder instanceof ImageVideoViewHolder) {
                final ImageVideoViewHolder holder = (ImageVideoViewHolder)viewHolder;
                final FileEntry entry = (FileEntry)items4.get(n);
                final LargeFilesAdapterBindData2 onChecked = new LargeFilesAdapterBindData2(this, n);
                if (entry != null) {
                    holder.binding.tvSize.setText(FormatUtils.formatFileSize(entry.size));
                    holder.binding.switchSelected.setChecked(entry.selected);
                    final View imgPlay = holder.binding.imgPlay;
                    // The play overlay is shown only for video entries and removed from layout
                    // otherwise.
                    imgPlay.setVisibility(LargeFilesType.VIDEO == entry.type ? View.VISIBLE : View.GONE);
                    ViewKt.loadImage(holder.binding.imgIcon, entry.path);
                    holder.binding.switchSelected.setOnClickListener(new GroupCheckListener(entry, holder, onChecked));
                    holder.itemView.setOnClickListener(new ItemClickListener(holder, 2));
                }
            }
        }
        else if (viewHolder instanceof GroupHeaderViewHolder) {
            ((GroupHeaderViewHolder)viewHolder).bind((FileSizeInfo)items4.get(n), n);
        }
        else if (viewHolder instanceof ImageVideoViewHolder) {
            // Partial bind: only the switch is synced with the entry's selected flag.
            final FileEntry entry = (FileEntry)items4.get(n);
            if (entry != null) {
                ((ImageVideoViewHolder)viewHolder).binding.switchSelected.setChecked(entry.selected);
            }
        }
        else if (viewHolder instanceof AudioDocumentViewHolder) {
            final FileEntry entry = (FileEntry)items4.get(n);
            if (entry != null) {
                ((AudioDocumentViewHolder)viewHolder).binding.switchSelected.setChecked(entry.selected);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items4.size();
    }

    @Override
    public final int getItemViewType(final int n) {
        // Example: an AUDIO or DOCUMENT FileEntry gives 3, a FileEntry of any other type gives 2,
        // and a FileSizeInfo or any other object gives 1.
        final Object value = this.items4.get(n);
        int n2 = 1;
        if (value instanceof FileEntry) {
            n2 = (LargeFilesType.AUDIO == ((FileEntry)value).type || LargeFilesType.DOCUMENT == ((FileEntry)value).type) ? 3 : 2;
        }
        return n2;
    }

    public static void refreshAll(LargeFilesAdapter largeFilesAdapter) {
        // A null payload makes every row take bindItem's full-bind branch.
        largeFilesAdapter.notifyItemRangeChanged(0, largeFilesAdapter.items4.size(), null);
    }
}
