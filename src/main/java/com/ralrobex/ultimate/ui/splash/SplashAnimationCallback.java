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
        PhoneStatusAnalytics.Companion companion = PhoneStatusAnalytics.companion;
        PhoneStatusAnalytics analytics = PhoneStatusAnalytics.instance;
        String eventName = StringDecoder.decode("");
        String sceneKey = StringDecoder.decode("");
        int stateCode = FirstPageActivity.stateCode;
        PhoneStatusAnalytics.reportInEvent(analytics, eventName, kotlin.collections.A_2.xzxsY(new Pair[]{
                new Pair<>(sceneKey, this.activity.getAdScene().key),
                new Pair<>(StringDecoder.decode(""), this.activity.getAdSceneName())
        }));
        FirstPageActivity page = this.activity;
        ValueAnimator animator = page.progressAnimator;
        if (animator != null) {
            long speedDuration = ((Number) page.selectByScene(FirstPageActivity$speedDuration$1.INSTANCE, FirstPageActivity$speedDuration$2.INSTANCE)).longValue();
            animator.setIntValues(((Integer) animator.getAnimatedValue()).intValue(), 100);
            animator.setDuration(speedDuration);
            if (!animator.isPaused()) {
                animator.pause();
                animator.start();
            }
        }
    }

    @Override
    public final void onFailed() {
    }
}
