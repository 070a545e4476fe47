/*
 * Click handler used with an ImageVideoViewHolder. It flips a file entry's selected flag and adds
 * or subtracts the entry's size in the FileSizeInfo for its type. It then redraws that group's
 * header row if it is in the adapter list and runs the callback. The per-type totals live in
 * FileSearchTask.searchTask, so every row of one type updates the same FileSizeInfo.
 */
package largefile.viewholder;

import Flags.Checks;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;
import com.ralrobex.ultimate.ui.home.more.largefile.data.LargeFilesType;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask;

public final class GroupCheckListener implements android.view.View.OnClickListener {

        public final Function0<Unit> callback;
        public final ImageVideoViewHolder holder;
        public final FileEntry selection;

        public GroupCheckListener(FileEntry selection, ImageVideoViewHolder holder, Function0<Unit> callback) {
            this.selection = selection;
            this.holder = holder;
            this.callback = callback;
        }

        @Override
        public final void onClick(View view) {
            selection.selected = !selection.selected;
            LargeFilesType type = selection.type;
            long size = selection.size;
            ImageVideoViewHolder holder = this.holder;
            // 更新分组大小
            FileSizeInfo info = FileSearchTask.searchTask.getStatsByType().get(type);
            if (selection.selected) {
                Checks.checkNotNull(info);
                // Example: a group at 300 with a 100-sized file selected becomes 400, and
                // unselecting the file returns it to 300, so the total stays right only if every
                // toggle passes through here.
                info.size += size;
            } else {
                Checks.checkNotNull(info);
                info.size -= size;
            }
            LargeFilesAdapter adapter1 = holder.adapter;
            int index = adapter1.items4.indexOf(info);
            // indexOf looks up the header object itself; -1 means the header is not in the list,
            // and then no change notification is sent.
            if (index != -1) {
                adapter1.notifyItemChanged(index);
            }
            callback.invoke();
        }
}
