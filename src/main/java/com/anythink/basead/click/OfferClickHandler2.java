/*
 * Reacts to offer clicks reported through ServerException. Deep-link offers are opened at once and
 * nothing is reported. For format type 1 a DelayedTask built from trackMode tries to open the
 * offer and reports code 6 on success, and activity pause and resume events drive that task. For
 * format type 3 an AdDialog is dispatched through CallbackManager. Any other type, or a missing
 * native ad config, does nothing.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.anythink.basead.ActivityLifecycleAdapter;
import com.anythink.basead.c.AdDialog;
import com.anythink.core.common.CallbackManager;
import com.anythink.core.common.callback.ServerException;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.timer.DelayedTask;

public final class OfferClickHandler2 implements ServerException {
    /**
     * Lifecycle registration casts this context to Application. A failed cast at registration is
     * caught and reported.
     */
    public Context context = SdkCore.getInstance().getContext();
    /**
     * Shared across clicks: a later type-1 click replaces the timer, and the callbacks registered
     * by earlier clicks then drive the newer task.
     */
    public DelayedTask timer;

    @Override
    public final void onOfferClick(final BaseAdMaterial offerInfo2, final String sd, final String property, boolean isDeepLinkOffer) {
        // The result of canOpenOffer is ignored on this path.
        if (isDeepLinkOffer) {
            OfferActionHelper.canOpenOffer(context, offerInfo2);
            return;
        }
        final AdConfig2 adConfig2 = offerInfo2.getNativeAd();
        if (adConfig2 == null) {
            return;
        }

        int adType = adConfig2.getFormatType();
        final int trackMode = adConfig2.getTrackMode();
        if (adType == 1) {

            // The delayed check is paused while the app is in the background
            final ActivityLifecycleAdapter MobileBuild = new ActivityLifecycleAdapter() {
                @Override
                public final void onActivityPaused(Activity activity) {
                    super.onActivityPaused(activity);
                    if (timer != null) {
                        timer.pause();
                    }
                }

                @Override
                public final void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    if (timer != null) {
                        timer.start();
                    }
                }
            };
            // The task is never started here. timer.start() runs only from onActivityResumed, so
            // the task begins when an activity resumes after registration, and it is paused
            // whenever one pauses.
            timer = new DelayedTask(trackMode, new Runnable() {
                @Override
                public final void run() {
                    ((Application) context).unregisterActivityLifecycleCallbacks(MobileBuild);
                    if (OfferActionHelper.canOpenOffer(context, offerInfo2)) {
                        // Reported only when the offer actually opened, with code 6, no extra data
                        // and zero sizes.
                        ReportHelper.reportWithSize(sd,
                                offerInfo2.getClickUrl(),
                                property,
                                6,
                                null,
                                0L,
                                0L);
                    }
                }
            });
            try {
                ((Application) context).registerActivityLifecycleCallbacks(MobileBuild);
            } catch (Exception e) {
                // If registration fails, the callbacks never start the timer, so the delayed open
                // never happens; a report with the session token is sent instead.
                ReportHelper.reportWithDefault(
                        BarcodeHelper.decode(""),
                        BarcodeHelper.decode(""),
                        SdkCore.getInstance().getSessionToken());
            }

        } else if (adType == 3) {
            CallbackManager.getInstance().dispatch(BarcodeHelper.decode(""),
                    new AdDialog(offerInfo2,
                            property,
                            sd));
        }
    }
}
