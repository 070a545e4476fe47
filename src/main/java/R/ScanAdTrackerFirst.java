/*
 * Listens for an ad load on the large-file screen. On success it reports an analytics event built
 * by the activity from AD_LOADED and the LARGE_FILE_FIRST scene.
 */
package R;

import app.datamatrix.BarcodeHelper;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.ActionType;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.home.more.largefile.LargeFilesCleanActivity;

public final class ScanAdTrackerFirst extends AdManager.LoadListener {

    public final LargeFilesCleanActivity activity;

    public ScanAdTrackerFirst(LargeFilesCleanActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load reports nothing and leaves the screen unchanged.
     */
    @Override
    public void onFailed() {
    }

    @Override
    public void onLoaded() {
        // The event parameters come from the activity, so they reflect its state at the moment the
        // load completes.
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, BarcodeHelper.decode(""), activity.buildAnalyticsParams(ActionType.AD_LOADED, AdScene.LARGE_FILE_FIRST));
    }
}
