/*
 * Drives what happens around the scan animation on the scan splash page. When the animation
 * starts, it records a tracking event. When it ends, it looks up the ad record for the page's
 * source. It either dispatches that record's ad request with a FirstPageScanCallback attached, or
 * opens the scan result page directly.
 */
package com.ralrobex.ultimate.ui.splash.ex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.splash.FirstPageScanCallback;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.data.enums.AdScene;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import ads.core.AdHolder;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ScanAnimatorListener extends AnimatorListenerAdapter {
    public final FirstPageScanActivity activity;

    public ScanAnimatorListener(FirstPageScanActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
        PhoneStatusAnalytics.instance.trackIn(StringDecoder.decode(""));
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        FirstPageScanActivity page = this.activity;
        AdManager.Companion companion = AdManager.LOCK;
        // A null record means there is no ad for this source, so the result page opens straight
        // away.
        AdManager.AdRecord record = AdManager.instance.findRecord(page.getSource(), 0);
        if (record != null) {
            boolean value;
            if (!record.isShown) {
                AdScene scene = record.scene;

                // A record needs no dispatch if it was already shown, or if its scene is native,
                // banner or native banner; only records that are unshown and in some other scene
                // reach the dispatch branch.
                value = (scene == AdScene.NATIVE || scene == AdScene.BANNER || scene == AdScene.NATIVE_BANNER);
            } else
                value = true;
            if (!value) {
                // The callback is attached before dispatching, so it is in place on the record
                // when the request runs.
                record.callback = new FirstPageScanCallback(record, page);
                // The last two arguments are the default-argument mask and marker.
                AdHolder.dispatchDefault(record.request, page, 0, 2, null);
            } else {
                page.openScanResultPage();
            }
        } else {
            page.openScanResultPage();
        }
    }
}
