/*
 * Routes a view click to one of six actions, chosen by the kind number fixed at construction, on
 * the target object passed with it. Each case casts the target to the screen or dialog type it
 * expects, so a kind must be paired with a target of that type or the click throws
 * ClassCastException. Kinds 0 to 4 submit feedback, open the uninstall list, go back from photo
 * compression, toggle select-all for large files and clean notifications. Any other kind is
 * handled as a confirm dialog. The select-all case keeps the per-type size totals held by the
 * search task in step with each file's selection flag.
 */
package app.ui.click;

import Flags.Checks;

import android.view.View;

import com.ralrobex.ultimate.databinding.ActivityFeedbackBinding;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.event.feedback.FeedbackImpl;
import com.ralrobex.ultimate.ui.about.FeedbackAppActivity;
import com.ralrobex.ultimate.ui.home.HomePageActivity;
import com.ralrobex.ultimate.ui.home.more.compress.CompressPhotoPreviewActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;
import com.ralrobex.ultimate.ui.home.more.largefile.adapter.LargeFilesAdapter;
import com.ralrobex.ultimate.ui.home.more.largefile.task.FileSearchTask;
import com.ralrobex.ultimate.ui.home.more.notify.CleanNotifyActivity;
import com.ralrobex.ultimate.ui.home.more.uninstall.UninstallListActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.datamatrix.BarcodeHelper.StringDecoder;
import dialog.ConfirmDialog;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileEntry;
import com.ralrobex.ultimate.ui.home.more.largefile.data.FileSizeInfo;
import app.listener.StateListener;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; any value outside 0 to 4 falls to the dialog case.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                FeedbackAppActivity activity = (FeedbackAppActivity) target;
                // The text is read before finish so the submitted feedback is what was typed;
                // String.valueOf turns a null text into the string "null" rather than throwing.
                String feedback = String.valueOf(((ActivityFeedbackBinding) activity.getBinding()).editFeedback.getText());
                FeedbackImpl.INSTANCE.submit(feedback);
                activity.finish();
                return;
            }
            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, StringDecoder.decode(""), null);
                activity.startTargetActivity(UninstallListActivity.class);
                return;
            }
            case 2: {
                ((CompressPhotoPreviewActivity) target).onBackPressed();
                return;
            }
            case 3: {
                LargeFilesAdapter adapter = ((LargeFilesCleanActivity) target).adapter;
                if (adapter != null) {
                    ArrayList items = adapter.items4;
                    // With a null adapter or no rows, the click does nothing, not even flipping
                    // the select-all flag.
                    if (items != null && !items.isEmpty()) {
                        // The loops below walk every file in the search task's type groups, not
                        // only the adapter's rows, and set each file's flag to this new value.
                        adapter.allSelected ^= true;
                        for (Map.Entry entry : (Set<Map.Entry>) (Set) FileSearchTask.searchTask.getFilesByType().entrySet()) {
                            for (FileEntry item : (Iterable<FileEntry>) entry.getValue()) {
                                // Size change of the group for files whose selection flips
                                long delta;
                                // Only files whose flag actually changes move the group total.
                                // Selecting adds the size of each unselected file, so a 100-byte
                                // unselected file gives delta 100 and an already selected one
                                // gives 0. Deselecting subtracts the size of each selected file,
                                // so the same file then gives -100.
                                if (adapter.allSelected) {
                                    Long size = item.size;
                                    if (item.selected) {
                                        size = null;
                                    }
                                    delta = size != null ? size : 0L;
                                } else {
                                    Long size = -item.size;
                                    if (!item.selected) {
                                        size = null;
                                    }
                                    delta = size != null ? size : 0L;
                                }
                                // A stats entry is looked up with the same type key as the file
                                // group, so one must exist for every key in the file groups.
                                Object group = FileSearchTask.searchTask.getStatsByType().get(entry.getKey());
                                Checks.checkNotNull(group);
                                ((FileSizeInfo) group).size += delta;
                                item.selected = adapter.allSelected;
                                // Per-item callbacks fire only for files whose selection changed;
                                // one onToggle with the new state follows after all groups are
                                // done.
                                if (delta != 0L) {
                                    StateListener listener = adapter.listener;
                                    if (listener != null) {
                                        listener.onResult(item, true);
                                    }
                                }
                            }
                        }
                        StateListener listener = adapter.listener;
                        if (listener != null) {
                            listener.onToggle(adapter.allSelected);
                        }
                        Integer payload = 0;
                        // Passing a payload lets the adapter rebind every items4 row as a partial
                        // update rather than a full rebind.
                        adapter.notifyItemRangeChanged(0, adapter.items4.size(), payload);
                    }
                }
                return;
            }
            case 4: {
                CleanNotifyActivity.cleanNotifications((CleanNotifyActivity) target);
                return;
            }
            default: {
                ConfirmDialog dialog = (ConfirmDialog) target;
                // The callback runs before dismiss, so it runs while the dialog is still showing.
                dialog.callback.onConfirm();
                dialog.dismiss();
                return;
            }
        }
    }
}
