/*
 * Click handler for a group header that shows or hides the group's files inside the adapter's flat
 * items4 list. Selecting the header inserts that type's FileEntry list from
 * FileSearchTask.searchTask right after the header, and unselecting removes those entries. Each
 * branch sends the matching RecyclerView range notification and then calls
 * LargeFilesAdapter.refreshAll.
 */
package largefile.viewholder;

import android.view.View;

import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask;

import java.util.ArrayList;
import java.util.List;

public final class GroupToggleListener implements android.view.View.OnClickListener {
        public final FileSizeInfo item;
        public final GroupHeaderViewHolder header;
        public final int position;

        public GroupToggleListener(FileSizeInfo item, GroupHeaderViewHolder header, int position) {
            this.item = item;
            this.header = header;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // Toggle the expanded state of the group
            item.selected = !item.selected;
            LargeFilesType type = item.type;
            GroupHeaderViewHolder header = this.header;
            int pos = this.position;
            // 控制数据集是否进行增加或者移除
            if (item.selected) {
                List<FileEntry> children = FileSearchTask.searchTask.getFilesByType().get(type);
                // If the type has no file list, the item list is left as it is, although the
                // header's selected flag has already flipped.
                if (children != null) {
                    LargeFilesAdapter adapter = header.adapter;
                    ArrayList<Object> items = adapter.items4;
                    // Children go in at pos + 1, right below the header; with the header at 3 and
                    // five files, positions 4 through 8 are inserted and reported.
                    items.addAll(pos + 1, children);
                    adapter.notifyItemRangeInserted(pos + 1, children.size());
                    LargeFilesAdapter.refreshAll(adapter);
                }
            } else {
                List<FileEntry> children = FileSearchTask.searchTask.getFilesByType().get(type);
                if (children != null) {
                  LargeFilesAdapter adapter = header.adapter;
                  ArrayList<Object> items = adapter.items4;
                  // removeAll matches entries by equality wherever they sit, but the notification
                  // assumes they run contiguously from pos + 1, so expanded children must stay
                  // directly under their header.
                  items.removeAll(children);
                  adapter.notifyItemRangeRemoved(pos + 1, children.size());
                  LargeFilesAdapter.refreshAll(adapter);
                }
            }
        }
}
