/*
 * Builds an InteractionVideoView for an ad shown in an Activity, attaches it to the activity's
 * content root and to a click view found by resource id, then gives it report parameters and, for
 * interaction type 4, an AdAction. The constructor must create the view before reportStats and
 * initAction run, because both work on it. Afterwards callers attach a touch listener with
 * setListener and read the view back with getVideoView.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.interaction.ViewTouchListener;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.com.bytedance.overseas.sdk.action.AdAction;
import com.com.bytedance.overseas.sdk.action.AdActionFactory;

import java.util.HashMap;

public class InteractionHelper {
    private final InteractionVideoView videoView;

    public InteractionHelper(AdModel adModelA, Activity activityA){
        // The application context is passed instead of the activity, and the last argument, 4,
        // becomes the view's type.
        videoView = new InteractionVideoView(activityA.getApplicationContext(), adModelA, StringDecoder.decode(""),4);
        videoView.setRootView(activityA.findViewById(android.R.id.content));
        videoView.setClickView(activityA.findViewById(ResourceUtils.getId(AppContext.getContext(),StringDecoder.decode(""))));
        reportStats(videoView,adModelA);
        initAction(activityA.getApplicationContext(),adModelA);
    }

    /**
     * Fills a new map with three entries: the ad id, a string chosen by whether the ad is a video
     * ad, and 3 for a playable ad or 1 otherwise. The map then becomes the listener's report
     * parameters. The method is static, so any ViewTouchListener can be given these values.
     */
    public static void reportStats(ViewTouchListener listener, AdModel adModel) {
        HashMap<String, Object> localMap = new HashMap<>();
        localMap.put(StringDecoder.decode(""), adModel.getAdId());
        localMap.put(StringDecoder.decode(""),StringDecoder.decode((AdModel.isVideoAd(adModel) ? "" : "")));
        localMap.put(StringDecoder.decode(""), (AdUtils.isPlayable(adModel) ? 3 : 1));
        listener.setReportParams(localMap);
    }

    private void initAction(Context contextA, AdModel adModelA){
        // An AdAction is created and set only when the interaction type is 4. For any other type,
        // or -1 for a null model, the view keeps no action.
        if (getVideoType(adModelA) == 4) {
            AdAction action = AdActionFactory.create(contextA,adModelA, StringDecoder.decode(""));
            videoView.setAdAction(action);
        }
    }

    // Returns -1 when there is no ad model.
    public int getVideoType(AdModel mAdModel) {
        if (mAdModel == null) return -1;
        return mAdModel.getInteractionType();
    }

    public void setListener(ViewTouchListener.Listener listenerA){
        // videoView is final and is assigned in the constructor, so after construction this check
        // always passes.
        if(videoView != null)videoView.setListener(listenerA);
    }

    public InteractionVideoView getVideoView() {
        return videoView;
    }
}
