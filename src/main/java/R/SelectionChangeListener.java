/*
 * Keeps the large-file screen's selection in step with its list. onResult adds or removes an entry
 * in the activity's selectedItems and adjusts a running byte total, which is stored in the
 * activity field startTime. When called with toggled false, it then recomputes the select-all flag
 * and notifies the adapter's listener. onToggle refreshes the select-all label and the delete
 * button from that total.
 */
package R;

import android.widget.TextView;

import app.listener.StateListener;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import app.util3.FormatUtils;

import com.ralrobex.ultimate.databinding.ActivityLargeFileBinding;

import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask;

public final class SelectionChangeListener implements StateListener {

    public final LargeFilesAdapter adapter;
    public final LargeFilesCleanActivity activity;

    public SelectionChangeListener(LargeFilesAdapter adapter, LargeFilesCleanActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isPartial) {
        ((ActivityLargeFileBinding) activity.getBinding()).viewTitle.tvSelectAll.setText(activity.getString(isPartial ? 2131951866 : 2131952251));
        ((ActivityLargeFileBinding) activity.getBinding()).btnDelete.setEnabled(activity.startTime != 0);
        TextView textView = ((ActivityLargeFileBinding) activity.getBinding()).btnDelete;
        String string;
        // With nothing selected, a fixed label is used; otherwise the label is filled with the
        // formatted total.
        if ((activity.startTime == 0)) {
            string = activity.getString(2131951936);
        } else {
            string = null;
        }
        if (string == null) {
            string = activity.getString(2131951938, new Object[]{FormatUtils.formatFileSize(activity.startTime)});
        }
        textView.setText(string);
    }

    @Override
    public void onResult(FileEntry fileInfo, boolean toggled) {
        if (fileInfo != null) {
            if (fileInfo.selected) {
                activity.selectedItems.add(fileInfo);
                // The total stays a sum of sizes, e.g. selecting entries of 1000 and 2000 bytes
                // gives 3000, and deselecting the 1000-byte entry brings it back to 2000.
                activity.startTime = activity.startTime + fileInfo.size;
            } else {
                activity.selectedItems.remove(fileInfo);
                activity.startTime = activity.startTime - fileInfo.size;
            }
        }
        // When toggled is true, the select-all flag is left as it is and no listener is notified.
        if (!toggled) {
            boolean isPartial;
            long j2 = activity.startTime;
            // isPartial is true exactly when the selected total equals the search task's total
            // size, e.g. 5000 of 5000 bytes gives true and 4000 of 5000 gives false.
            if (j2 == FileSearchTask.searchTask.getTotalSize()) {
                isPartial = true;
            } else {
                isPartial = false;
            }
            adapter.allSelected = isPartial;
            StateListener listener = adapter.listener;
            // Without a listener, only the adapter's flag is updated.
            if (listener != null) {
                listener.onToggle(isPartial);
            }
        }
    }
}
