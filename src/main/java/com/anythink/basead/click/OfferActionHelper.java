/*
 * Starts offer clicks through the IExHandler from SdkCore, sends tracking for numbered offer
 * actions, and answers small questions about offers. startOfferClick passes the click to the
 * handler, and the handler's callback registers the offer with OfferActionManager under its click
 * URL. Later local broadcasts look the offer up there and come back into dispatchOfferAction with
 * actions 18 to 21. dispatchOfferAction sends a TrackRequest for TextTemplate offers and URL
 * tracking for other offers, and for action 21 may save an install event. The remaining static
 * helpers check action flags, installed packages and whether an offer can be opened.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.basead.request.MacroRequest;
import com.anythink.basead.request.TrackRequest;
import com.anythink.core.api.IExHandler;
import com.anythink.core.basead.deeplink.DeepLinkHelper;
import com.anythink.core.common.callback.ServerException;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.AdRequestDispatcher;
import com.anythink.core.common.model.AbstractOffer;
import com.anythink.core.common.model.AdConfig2;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.model.BaseAdMaterial;
import com.anythink.core.common.model.ControlConfig;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.model.TextTemplate;
import com.anythink.core.common.net.RequestListener;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.thread.TaskExecutor;

public final class OfferActionHelper {

    /**
     * Action codes passed to dispatchOfferAction; in this file 1 to 5, 8, 9, 18 to 21 and 35 get
     * special handling.
     */
    public static final int ACTION_27 = 27;
    public static final int ACTION_28 = 28;
    public static final int ACTION_29 = 29;
    public static final int ACTION_30 = 30;


    public static final int ACTION_31 = 31;
    public static final int ACTION_32 = 32;
    public static final int ACTION_33 = 33;
    public static final int ACTION_34 = 34;
    public static final int ACTION_35 = 35;
    public static final int ACTION_1 = 1;
    public static final int ACTION_2 = 2;
    public static final int ACTION_3 = 3;
    public static final int ACTION_4 = 4;
    public static final int ACTION_5 = 5;
    public static final int ACTION_6 = 6;
    public static final int ACTION_7 = 7;
    public static final int ACTION_8 = 8;
    public static final int ACTION_9 = 9;

    public static final int ACTION_10 = 10;
    public static final int ACTION_11 = 11;
    public static final int ACTION_12 = 12;
    public static final int ACTION_13 = 13;
    public static final int ACTION_14 = 14;
    public static final int ACTION_15 = 15;
    public static final int ACTION_16 = 16;
    public static final int ACTION_17 = 17;
    public static final int ACTION_18 = 18;
    public static final int ACTION_19 = 19;
    public static final int ACTION_20 = 20;
    public static final int ACTION_21 = 21;
    public static final int ACTION_22 = 22;
    public static final int ACTION_23 = 23;
    public static final int ACTION_24 = 24;
    public static final int ACTION_25 = 25;
    public static final int ACTION_26 = 26;

    /**
     * Returns true only when an IExHandler exists and handleOfferClick returns without throwing.
     * Any Throwable, such as one from a null context, is swallowed and gives false. The ad id
     * comes from response when it is non-empty; otherwise s stays empty.
     */
    public static boolean startOfferClick(Context context, AdLoadParams adLoadParams, BaseAdMaterial offer, com.anythink.basead.c.AdResponse response, String adUnitId, ServerException listener) {
        try {
            IExHandler iExHandler = SdkCore.getInstance().getExHandler();
            String s = "";
            if (response != null && !TextUtils.isEmpty(response.adId)) {
                s = response.adId;
            }
            if (iExHandler != null) {
                Context applicationContext = context.getApplicationContext();
                // The application context is used because the OfferActionManager singleton keeps
                // whatever context it is first created with.
                iExHandler.handleOfferClick(applicationContext, adLoadParams, offer, adUnitId, s, new Runnable() {
                    @Override
                    public final void run() {
                        // Only AbstractOffer clicks are remembered for later broadcasts.
                        // registerReceiver does nothing once a receiver exists, so calling it on
                        // every click is harmless. The offer is keyed by click URL, so a second
                        // offer with the same URL replaces the first.
                        if (offer instanceof AbstractOffer) {
                            OfferActionManager.getInstance(applicationContext).registerReceiver();
                            OfferActionManager.getInstance(applicationContext).addOffer(offer.getClickUrl(), offer);
                        }
                    }
                }, listener);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Rewardable offers are skipped before any work is queued. The runnable runs inline when the
     * caller is off the main thread, and on TaskExecutor when called from the main thread.
     */
    public static void dispatchOfferAction(final int action, final BaseAdMaterial offer, @NonNull final com.anythink.basead.c.TrackingConfig config) {
        if (offer.isRewardable()) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (offer instanceof TextTemplate) {
                    TextTemplate textTemplate = (TextTemplate) offer;
                    boolean required = false;
                    if (offer.getNativeAd() != null) {
                        // required stays false when the offer has no native ad config.
                        required = isActionRequired(action, offer.getNativeAd());
                    }

                    // For action 8 a MacroRequest carrying the title is sent in addition to, and
                    // before, the normal TrackRequest.
                    if (action == 8) {
                        new MacroRequest(textTemplate.getTitle(), config.placementId, required).start(0, (RequestListener) null);
                    }

                    TrackRequest trackRequest = new TrackRequest(action, textTemplate, config.placementId);
                    trackRequest.addParam(config.extra);
                    trackRequest.start(0, (RequestListener) null);
                } else {
                    // Any offer that is not a TextTemplate is treated as an AbstractOffer here.
                    TrackingUrlHelper.dispatchTracking(action, (AbstractOffer) offer, config);
                }
                // Only action 21 on an OfferInfo2 whose duration is 1 goes further. The installed
                // check uses the video URL. When it reports installed, the event is saved through
                // AdRequestDispatcher and the runnable ends. This is the same check that
                // handleInstallCompleted makes.
                if (action == ACTION_21) {
                    if (offer instanceof OfferInfo2) {
                        OfferInfo2 offerInfo2 = (OfferInfo2) offer;
                        if (offerInfo2.getDuration() == 1) {
                            if (NetworkStatus.checkInstalled(SdkCore.getInstance().getContext().getApplicationContext(),
                                    offerInfo2.getVideoUrl())) {

                                BarcodeHelper.decode("");
                                offerInfo2.getTrackName();
                                BarcodeHelper.decode("");
                                offerInfo2.getVideoUrl();

                                AdRequestDispatcher.getInstance().saveEvent(offerInfo2);
                                return;
                            }

                            BarcodeHelper.decode("");
                            offerInfo2.getTrackName();
                            BarcodeHelper.decode("");
                            offerInfo2.getVideoUrl();
                        }
                    }
                }
            }
        };

        // Off the main thread the work runs directly, on it the executor takes it
        if (Looper.getMainLooper() != Looper.myLooper()) {
            runnable.run();
        } else {
            TaskExecutor.getInstance().execute(runnable);
        }
    }

    /**
     * Actions 1 to 5, 8 and 35 follow getPriority() == 1, and action 9 follows getLoadLimit() ==
     * 1. Every other action gives false. For example, action 8 with priority 1 gives true, so
     * dispatchOfferAction builds its MacroRequest with required set to true.
     */
    public static boolean isActionRequired(int action, AdConfig2 adConfig2) {
        if (action == 1 || action == 2 || action == 3 || action == 4 || action == 5 || action == 35 || action == 8) {
            return adConfig2.getPriority() == 1;
        } else if (action == 9) {
            return adConfig2.getLoadLimit() == 1;
        }
        return false;
    }

    /**
     * An OfferInfo2 counts only when the config is a ControlConfig with ad type 1. A TextTemplate
     * counts when its status is 1. Any other material gives false.
     */
    private static boolean isFlagEnabled(BaseAdMaterial offer, AdConfig2 adConfig2) {
        if (offer instanceof OfferInfo2) {
            return adConfig2 instanceof ControlConfig && ((ControlConfig) adConfig2).getAdType() == 1;
        } else if (offer instanceof TextTemplate) {
            return ((TextTemplate) offer).getStatus() == 1;
        }
        return false;
    }

    /**
     * A null context or an empty package name gives false without a lookup. Otherwise
     * getApplicationInfo throws for unknown packages, so any Throwable is read as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 8192);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * The deep link is tried first. If it is empty or cannot be opened, the app is launched by the
     * video URL through AdClickDispatcher. If both values are empty, the result is false.
     */
    public static boolean canOpenOffer(Context context, BaseAdMaterial offerInfo2) {
        if (!TextUtils.isEmpty(offerInfo2.getDeepLinkUrl())) {
            if (DeepLinkHelper.openUrl(context, offerInfo2.getDeepLinkUrl(), false)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(offerInfo2.getVideoUrl())) {
            return AdClickDispatcher.launchApp(context, offerInfo2.getVideoUrl());
        }
        return false;
    }

    /**
     * Repeats the action-21 install check of dispatchOfferAction for a single offer, without
     * sending any tracking.
     */
    private static void handleInstallCompleted(BaseAdMaterial offer) {
        if (offer instanceof OfferInfo2) {
            OfferInfo2 offerInfo2 = (OfferInfo2) offer;
            if (offerInfo2.getDuration() == 1) {
                if (NetworkStatus.checkInstalled(SdkCore.getInstance().getContext().getApplicationContext(),
                        offerInfo2.getVideoUrl())) {

                    BarcodeHelper.decode("");
                    offerInfo2.getTrackName();
                    BarcodeHelper.decode("");
                    offerInfo2.getVideoUrl();

                    AdRequestDispatcher.getInstance().saveEvent(offerInfo2);
                    return;
                }

                BarcodeHelper.decode("");
                offerInfo2.getTrackName();
                BarcodeHelper.decode("");
                offerInfo2.getVideoUrl();
            }
        }
    }
}
