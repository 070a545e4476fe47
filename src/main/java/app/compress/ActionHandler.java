/*
 * Bundles four unrelated callbacks into one class, and each callback casts target to its own type,
 * so a handler only works for the callback matching what it was built with. onActivityResult
 * branches on kind: 0 stores a returned CompressImage in the compress screen's photo list and
 * moves its pager, and any other value opens the block-notification page once permission is
 * granted. apply groups cursor rows into the target map, onComplete relays task completion to a
 * listener, and onSuccess starts a sync when pending work exists.
 */
package app.compress;

import database.BundleWrapper;

import messaging.MessagingHelper;
import messaging.SyncManager;
import messaging.TaskHolder;

import android.content.Intent;
import android.database.Cursor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.ralrobex.ultimate.ui.home.more.compress.CompressPictureActivity;
import com.ralrobex.ultimate.ui.home.more.compress.database.CompressImage;
import com.ralrobex.ultimate.ui.home.more.notify.NotifyPermissionActivity;
import com.ralrobex.ultimate.ui.home.more.notify.block.BlockNotifyPageActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.ui.ViewPagerAdapter;

import ui.photo.CompressPhotoFragment;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ActionHandler implements ActivityResultCallback, BundleWrapper.Mapper, OnSuccessListener, OnCompleteListener {
    /**
     * Only onActivityResult reads this: 0 selects the compress picture branch and every other
     * value selects the notification permission branch.
     */
    public final int kind;
    /**
     * Must be a CompressPictureActivity or NotifyPermissionActivity for results, a Map for apply,
     * a TaskCompleteListener for onComplete and a FirebaseMessaging for onSuccess; any other type
     * throws ClassCastException in that callback.
     */
    public final Object target;

    public ActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                CompressPictureActivity compressPictureActivity = (CompressPictureActivity) this.target;
                ActivityResult result = (ActivityResult) obj;
                int marker = CompressPictureActivity.defaultFlag;
                Intent intent = result.getData();
                // With no data intent nothing changes and the pager stays where it is.
                if (intent != null) {
                    CompressImage compressImage = (CompressImage) intent.getSerializableExtra(StringDecoder.decode(""));
                    compressPictureActivity.adKey = intent.getStringExtra(StringDecoder.decode(""));
                    ViewPagerAdapter pagerAdapter = compressPictureActivity.pagerAdapter;
                    // If the adapter or its fragment is not available yet, the image is dropped,
                    // but the pager still moves below.
                    if (pagerAdapter != null) {
                        CompressPhotoFragment viewModel = pagerAdapter.getViewModel();
                        if (viewModel != null) {
                            viewModel.upsertImage(compressImage);
                        }
                    }
                    compressPictureActivity.getBinding().layoutPhoto.viewPager2.setCurrentItem(1);
                    return;
                }
                return;
            default:
                NotifyPermissionActivity notifyPermissionActivity = (NotifyPermissionActivity) this.target;
                ActivityResult permissionResult = (ActivityResult) obj;
                // The block page opens and this screen finishes only when permission is granted;
                // otherwise the user stays on the permission screen.
                if (NotifyPermissionActivity.Companion.isPermissionGranted()) {
                    notifyPermissionActivity.startActivity(new Intent(notifyPermissionActivity, BlockNotifyPageActivity.class));
                    notifyPermissionActivity.finish();
                    return;
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Reads the cursor from its current position to the end and files each row as Item(column
        // 1, column 2) under the Long id in column 0, so rows (5,a,b), (5,c,d), (7,e,f) give 5 ->
        // {Item(a,b), Item(c,d)} and 7 -> {Item(e,f)}. The cursor is not closed here, and null is
        // always returned.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        String key = BundleWrapper.KEY;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set set = (Set) map.get(Long.valueOf(id));
            if (set == null) {
                set = new HashSet();
                map.put(Long.valueOf(id), set);
            }
            set.add(new BundleWrapper.Item(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onComplete(Task task) {
        int marker = MessagingHelper.INIT_MARKER;
        ((TaskHolder.TaskCompleteListener) this.target).onTaskComplete();
    }

    @Override
    public final void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
        SyncManager syncManager = (SyncManager) obj;
        if (firebaseMessaging.isAutoInitEnabled() && syncManager.store.peekPending() != null) {
            boolean syncing;
            // The syncing flag is read under the SyncManager's own monitor, and a sync with 0L
            // starts only if it was false.
            synchronized (syncManager) {
                syncing = syncManager.syncing;
            }
            if (!syncing) {
                syncManager.startSync(0L);
            }
        }
    }
}
