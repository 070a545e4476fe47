/*
 * Listens for an ad load on the splash page. When the ad loads, it reports an event carrying the
 * page's scene name and ad scene name. It then retargets the page's progress animator so the bar
 * finishes quickly from where it stands. A failed load does nothing here.
 */
package com.ralrobex.ultimate.ui.splash;

import android.animation.ValueAnimator;

import com.ralrobex.ultimate.core.ad.impl.AdManager;
import com.ralrobex.ultimate.event.PhoneStatusAnalytics;

import kotlin.Pair;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SplashAnimationCallback extends AdManager.LoadListener {
    public final FirstPageActivity activity;

    public SplashAnimationCallback(FirstPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLoaded() {
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.Companion;
        PhoneStatusAnalytics analytics = PhoneStatusAnalytics.instance;
        String eventName = StringDecoder.decode("");
        String sceneKey = StringDecoder.decode("");
        int stateCode = FirstPageActivity.DEFAULT_INDEX;
        // The event map holds two entries: the activity's scene name and its ad scene name, each
        // under a decoded key.
        PhoneStatusAnalytics.reportInEvent(analytics, eventName, kotlin.collections.MapsKt.mapOf(new Pair[]{
                new Pair<>(sceneKey, this.activity.getScene().sceneName),
                new Pair<>(StringDecoder.decode(""), this.activity.getAdSceneName())
        }));
        FirstPageActivity page = this.activity;
        ValueAnimator animator = page.getProgressAnimator();
        if (animator != null) {
            // Once the ad is ready the bar runs to its end in a second.
            long speedDuration = ((Number) page.selectByScene(() -> 1000L, () -> 1000L)).longValue();
            // The animation restarts from the current animated value, so the bar does not jump
            // back; from 37 it runs 37 to 100 within the new duration.
            animator.setIntValues(((Integer) animator.getAnimatedValue()).intValue(), 100);
            animator.setDuration(speedDuration);
            // The animator is paused and restarted only when it is not already paused; start()
            // then replays it with the new values and duration, while a paused animator keeps its
            // old ones.
            if (!animator.isPaused()) {
                animator.pause();
                animator.start();
            }
        }
    }

    /**
     * When the ad fails, the animator is left untouched, so the bar keeps its existing pace and
     * target.
     */
    @Override
    public final void onFailed() {
    }
}
