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
import largefile.FileGroup;
import largefile.FileItem;
import selection.SelectionListener;

public final class ActionClickListener implements View.OnClickListener {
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
                String feedback = String.valueOf(((ActivityFeedbackBinding) activity.getBinding()).editFeedback.getText());
                FeedbackImpl.INSTANCE.submit(feedback);
                activity.finish();
                return;
            }
            case 1: {
                HomePageActivity activity = (HomePageActivity) target;
                PhoneStatusAnalytics.logEvent(PhoneStatusAnalytics.INSTANCE, StringDecoder.decode(""), null);
                activity.openPage(UninstallListActivity.class);
                return;
            }
            case 2: {
                ((CompressPhotoPreviewActivity) target).onBackPressed();
                return;
            }
            case 3: {
                LargeFilesAdapter adapter = ((LargeFilesCleanActivity) target).adapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    if (items != null && !items.isEmpty()) {
                        adapter.selectAll ^= true;
                        for (Map.Entry entry : (Set<Map.Entry>) FileSearchTask.INSTANCE.filesByType.entrySet()) {
                            for (FileItem item : (Iterable<FileItem>) entry.getValue()) {
                                // Size change of the group for files whose selection flips
                                long delta;
                                if (adapter.selectAll) {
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
                                Object group = FileSearchTask.INSTANCE.groups.get(entry.getKey());
                                Checks.checkNotNull(group);
                                ((FileGroup) group).selectedSize += delta;
                                item.selected = adapter.selectAll;
                                if (delta != 0L) {
                                    SelectionListener listener = adapter.listener;
                                    if (listener != null) {
                                        listener.onItemChanged(item, true);
                                    }
                                }
                            }
                        }
                        SelectionListener listener = adapter.listener;
                        if (listener != null) {
                            listener.onSelectAllChanged(adapter.selectAll);
                        }
                        Integer payload = 0;
                        adapter.notifyItemRangeChanged(0, adapter.items.size(), payload);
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
                dialog.callback.onConfirm();
                dialog.dismiss();
                return;
            }
        }
    }
}
