package itemclick;

import android.view.View;

import largefile.viewholder.AudioDocumentViewHolder;
import largefile.viewholder.ImageVideoViewHolder;

// A tap on a large-file row flips its selection switch: 1 audio/document rows, 2 image/video tiles.
public final class ItemClickListener implements View.OnClickListener {
    public final Object holder;
    public final int kind;

    public ItemClickListener(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 1) {
            ((AudioDocumentViewHolder) holder).binding.switchSelected.performClick();
        } else {
            ((ImageVideoViewHolder) holder).binding.switchSelected.performClick();
        }
    }
}
