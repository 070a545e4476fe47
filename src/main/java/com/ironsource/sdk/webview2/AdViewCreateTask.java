/*
 * Builds an AdContainerView around the controller using the activity's application context, and
 * stores it in the registry's adViews map under adId, replacing any view already held under that
 * id.
 */
package com.ironsource.sdk.webview2;

import android.app.Activity;

public final class AdViewCreateTask implements java.lang.Runnable {
    public AdViewRegistry registry;
    public Activity activity;
    public String adId;
    public AdWebViewController controller;

    public AdViewCreateTask(AdViewRegistry registry, AdWebViewController controller, Activity activity, String adId) {
        this.registry = registry;
        this.controller = controller;
        this.activity = activity;
        this.adId = adId;
    }

    @Override
    public final void run() {
        AdContainerView adView = new AdContainerView(controller, activity.getApplicationContext());
        registry.adViews.put(adId, adView);
    }
}
