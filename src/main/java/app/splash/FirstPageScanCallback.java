/*
 * Listens to ad state for the splash scan screen. When an impression happens, it reports an
 * analytics event tagged with the ad scene, then after a delay posts a page task to the main
 * looper. A visibility change moves the activity on to its scan result page, and closing is
 * ignored.
 */
package app.splash;

import static app.datamatrix.BarcodeHelper.text;
import android.os.Handler;
import android.os.Looper;

import pool.PageRunnable;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;
import com.ralrobex.ultimate.ui.splash.ex.FirstPageScanActivity;

import kotlin.Pair;

public final class FirstPageScanCallback extends AdManager.AdStateListener {
    /**
     * Supplies the scene name and the splash-scene check used in the impression event.
     */
    public final AdManager.AdRecord adData;
    public final FirstPageScanActivity activity;

    public FirstPageScanCallback(AdManager.AdRecord adData, FirstPageScanActivity activity) {
        super();
        this.adData = adData;
        this.activity = activity;
    }

    @Override
    public void onImpression() {
        // The event map has two entries; the second picks one of two values depending on whether
        // the scene is SPLASH_MAIN or SPLASH_BACKUP.
        PhoneStatusAnalytics.reportInEvent(PhoneStatusAnalytics.instance, text(""), kotlin.collections.MapsKt.mapOf(
                new Pair<>(text(""), adData.scene.sceneName),
                new Pair<>(text(""), AdScene.SPLASH_MAIN != adData.scene && AdScene.SPLASH_BACKUP != adData.scene ? text("") : text(""))));
        // Runs on the main looper 500 ms after the report, passing the activity and the code 2 to
        // PageRunnable.
        new Handler(Looper.getMainLooper()).postDelayed(new PageRunnable(activity, 2), 500L);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Opens the result page for both true and false, since isVisible is not read.
        activity.openScanResultPage();
    }

    @Override
    public void onClosed() {
    }
}
