/*
 * Moves reward-video state between the launching side, the Intent, the saved-instance Bundle and a
 * RewardVideoContext. putIntentExtras hands the ad over as JSON in the Intent when multi-process
 * mode is on, or through the AdSessionHolder singleton otherwise, and getModel reads it back from
 * the same place, so both sides must see the same mode. saveState parks the live AdModel in a
 * static weak-reference table keyed by its hash code and stores only that key, which getModel
 * prefers when a saved Bundle is present. restoreState applies intent values first and Bundle
 * values second, so the Bundle overwrites fields both of them set.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AdParser;
import com.bytedance.sdk.openadsdk.core.AdSessionHolder;
import com.bytedance.sdk.openadsdk.core.model.AdGroupData;
import com.bytedance.sdk.openadsdk.core.model.AdInfoHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoContext;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class RewardIntentHelper {

    public static void restoreState(RewardVideoContext context, Intent intent, Bundle outState) {
        readIntent(intent, context);
        readBundle(outState, context);
    }

    /**
     * In multi-process mode a full-ad extra is parsed with AdParser first, otherwise a second
     * extra is wrapped as an AdGroupData; a parse failure is logged and leaves the result null. In
     * single-process mode the holder's model is used, or else its AdInfoHolder wrapped.
     */
    public static AdModel getModel(Intent intent, Bundle savedInstanceState, VideoContext videoContext) {
        AdModel currentAdModel = null;
        if (MultiProcessUtils.isEnabled()) {
            if (intent != null) {
                String josn = intent.getStringExtra(StringDecoder.decode(""));
                try {
                    if (josn != null) {
                        JSONObject jsonObject = new JSONObject(josn);
                        currentAdModel = AdParser.parse(jsonObject);
                    } else {
                        String extraJosn = intent.getStringExtra(StringDecoder.decode(""));
                        if (extraJosn != null) {
                            currentAdModel = new AdGroupData(AdInfoHolder.fromJson(new
                                    JSONObject(extraJosn)));
                        }
                    }
                } catch (Exception ex) {
                    Logger2.logException(StringDecoder.decode(""), "", ex);
                }
            }
        } else {
            currentAdModel = AdSessionHolder.getInstance().getAdModel();
            AdInfoHolder adInfoHolder = AdSessionHolder.getInstance().getAdInfoHolder();
            if (currentAdModel == null && adInfoHolder != null) {
                currentAdModel = new AdGroupData(adInfoHolder);
            }
            if (videoContext != null) {
                videoContext.restoreInstanceState(savedInstanceState);
            }
            // Clearing means the ad handed over by putIntentExtras is consumed once; a later call
            // in the same process finds the holder empty.
            AdSessionHolder.getInstance().clear();
        }

        if (savedInstanceState != null) {
            try {
                // The saved key overrides the model found above only if an entry exists and its
                // referent has not been collected; otherwise the earlier result stays.
                WeakReference<AdModel> modelRef = modelCache.get(savedInstanceState.getInt(StringDecoder.decode("")));
                if (modelRef != null) {
                    currentAdModel = modelRef.get();
                }
            } catch (Throwable ex) {
                Logger2.logException(StringDecoder.decode(""), "", ex);
            }
        }
        if (currentAdModel != null) {
            currentAdModel.updateEventExtra(currentAdModel.getEventExtra(), 7);
        }

        return currentAdModel;
    }

    private static void readIntent(Intent intent, RewardVideoContext context) {
        if (intent == null) {
            return;
        }
        // The full-screen flag defaults to true when the extra is absent.
        boolean fullScreenVideo = intent.getBooleanExtra(StringDecoder.decode(""), true);
        context.fullScreenView.setFullScreenVideo(fullScreenVideo);
        context.extraInfo = intent.getStringExtra(StringDecoder.decode(""));
        context.rewardStatus.setStatus(intent.getStringExtra(StringDecoder.decode("")));
        context.sessionId = intent.getStringExtra(StringDecoder.decode(""));
        // True only when the int extra equals 3; an absent extra reads as 0 and gives false.
        context.isRewardAction =
                intent.getIntExtra(StringDecoder.decode(""), 0) == 3;
        try {
            String rewardScoreStr = intent.getStringExtra(StringDecoder.decode(""));
            // A missing or empty score leaves rewardScore untouched; a non-numeric string throws
            // NumberFormatException, which is logged and also leaves it unchanged.
            if (!TextUtils.isEmpty(rewardScoreStr)) {
                context.rewardScore = Double.parseDouble(rewardScoreStr);
            }
        } catch (Throwable t) {
            Logger2.logException(StringDecoder.decode(""),
                    StringDecoder.decode(""), t);
        }
    }

    /**
     * Static and process-wide: maps an AdModel hash code to a weak reference, so entries do not
     * keep models alive and a restore after collection yields null from the reference.
     */
    private static final SparseArray<WeakReference<AdModel>> modelCache = new SparseArray<WeakReference<AdModel>>();

    public static void readBundle(Bundle bundle, RewardVideoContext context) {
        if (bundle == null) {
            return;
        }
        context.sessionId = bundle.getString(StringDecoder.decode(""));
        context.rewardStatus.setStatus(bundle.getString(StringDecoder.decode("")));
        context.hasCache = bundle.getBoolean(StringDecoder.decode(""));
        context.extraInfo = bundle.getString(StringDecoder.decode(""));
        long currentPosition = bundle.getLong(StringDecoder.decode(""));
        // Only a positive saved position is restored, so zero or a missing value leaves the
        // timer's position alone.
        if (currentPosition >  0L) {
            context.rewardStatus.setCurrentPosition(bundle.getLong(StringDecoder.decode(""), 0));
        }
        context.setPaused(bundle.getBoolean(StringDecoder.decode("")));
        try {
            String rewardScoreStr = bundle.getString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(rewardScoreStr)) {
                context.rewardScore = Double.parseDouble(rewardScoreStr);
            }
        } catch (Throwable t) {
            Logger2.logException(StringDecoder.decode(""),
                    StringDecoder.decode(""), t);
        }
    }

    public static void saveState(RewardVideoContext context, Bundle outState) {
        if (outState == null) {
            return;
        }
        try {
            AdModel model = context.adModel;
            // The key written to the Bundle is this same hash code, which is how getModel finds
            // the entry again.
            modelCache.append(model.hashCode(), new WeakReference<>(model));
            outState.putInt(StringDecoder.decode(""), model.hashCode());
            outState.putString(StringDecoder.decode(""), context.sessionId);
            outState.putString(StringDecoder.decode(""), context.rewardStatus.getStatus());
            outState.putLong(StringDecoder.decode(""), context.rewardStatus.getCurrentPosition());
            outState.putBoolean(StringDecoder.decode(""), context.hasCache);
            outState.putString(StringDecoder.decode(""), context.extraInfo);
            outState.putBoolean(StringDecoder.decode(""), context.isPaused);
            // A null score is saved as an empty string, which readBundle treats as absent.
            outState.putString(StringDecoder.decode(""),
                    context.rewardScore == null ? "" : String.valueOf(context.rewardScore));
        } catch (Throwable t) {
            Logger2.logException(StringDecoder.decode(""),
                    StringDecoder.decode(""), t);
        }
    }

    public static void putIntentExtras(Intent intent, Activity activity, boolean isFullScreen, String extraInfo,
                                       boolean loadedFullScreenVideo, String sessionId,
                                       AdInfoHolder adInfoHolder, String parseFrom) {
        int ori = 0;
        // Without an activity the intent needs FLAG_ACTIVITY_NEW_TASK to start from a non-activity
        // context, and the rotation extra stays 0.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            try {
                ori = activity.getWindowManager().getDefaultDisplay().getRotation();
            } catch (Exception ex) {
                Logger2.logException(StringDecoder.decode(""), "", ex);
            }
        }
        intent.putExtra(StringDecoder.decode(""), ori);
        intent.putExtra(StringDecoder.decode(""), isFullScreen);
        if (!TextUtils.isEmpty(extraInfo)) {
            intent.putExtra(StringDecoder.decode(""), extraInfo);
        }
        // The session id is only attached when the full-screen video was loaded.
        if (loadedFullScreenVideo) {
            intent.putExtra(StringDecoder.decode(""), sessionId);
        }
        if (MultiProcessUtils.isEnabled()) {
            intent.putExtra(StringDecoder.decode(""), adInfoHolder.toJson().toString());
            intent.putExtra(StringDecoder.decode(""), parseFrom);
        } else {
            // The holder is cleared before the new AdInfoHolder is set, so state left by an
            // earlier ad cannot be picked up by getModel.
            AdSessionHolder.getInstance().clear();
            AdSessionHolder.getInstance().setAdInfoHolder(adInfoHolder);
        }
    }
}
