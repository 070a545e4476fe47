/*
 * Tells DiffUtil how two CompressImage lists differ by matching items on their path. Both the
 * identity check and the content check compare only the path, so an item whose path stays the same
 * counts as unchanged even when its other fields differ.
 */
package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;

import java.util.List;

public final class CompressImageDiffCallback extends DiffUtil.Callback {

    public final List oldList;

    public final List newList;

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        return ((CompressImage) this.oldList.get(i)).path.equals(((CompressImage) this.newList.get(i2)).path);
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return ((CompressImage) this.oldList.get(i)).path.equals(((CompressImage) this.newList.get(i2)).path);
    }

    /**
     * Both lists are stored by reference, so they must not change while DiffUtil is computing the
     * diff.
     */
    public CompressImageDiffCallback(List list, List list2) {
        this.oldList = list;
        this.newList = list2;
    }

    @Override
    public final int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newList.size();
    }

}
