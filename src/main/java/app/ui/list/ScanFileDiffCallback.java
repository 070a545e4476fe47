/*
 * Tells DiffUtil how two ScanFile lists differ by matching items on their path. Both the identity
 * check and the content check compare only the path, so a file whose path stays the same counts as
 * unchanged even when its size or time differs.
 */
package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import com.ralrobex.ultimate.utils.scanfiles.ScanFile;

import java.util.List;

public final class ScanFileDiffCallback extends DiffUtil.Callback {

    public final List oldList;

    public final List newList;

    @Override
    public final boolean areItemsTheSame(int i, int i1) {
        return ((ScanFile) this.oldList.get(i)).path.equals(
                ((ScanFile) this.newList.get(i1)).path
        );
    }

    @Override
    public final boolean areContentsTheSame(int i, int i1) {
        return ((ScanFile) this.oldList.get(i)).path.equals(
                ((ScanFile) this.newList.get(i1)).path
        );
    }

    /**
     * Both lists are stored by reference, so they must not change while DiffUtil is computing the
     * diff.
     */
    public ScanFileDiffCallback(List oldList, List newList) {
        this.oldList = oldList;
        this.newList = newList;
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
