/*
 * Receives campaign results for the controller and drives the next step. A full result sets
 * loadedFlag. Outside onlyVideo mode, it posts a LoadAdTask for each entry with a usable template
 * URL and reports success or error directly for the other entries. In onlyVideo mode, it shares
 * the preparedFlag and pendingFlag handshake with LoadStatusCallback, so exactly one of the two
 * posts the page load. A partial result clears loadedFlag and posts a NotifyFailureTask.
 */
package com.anythink.expressad.reward.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.CampaignInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class RewardLoadCallback implements PageCache.ResultListener {

    public final RewardController controller;
    public final boolean onlyVideo;
    public final CampaignInfo campaign;
    public final int rewardMode;

    @Override
    public final void onResultFull(final String unit, final String requestId, final String key, final CopyOnWriteArrayList<CampaignInfo> list) {
        StringDecoder.decode("");
        list.size();
        // loadedFlag tells LoadStatusCallback.onLoadSucceeded that campaign data has arrived, so
        // it may start the page load if it comes later.
        controller.loadedFlag = true;
        list.size();
        if (!onlyVideo) {
            for (CampaignInfo info : list) {
                // An entry takes the direct reporting path if it is null, has no template, has an
                // empty template URL, has a URL containing the decoded marker, or if the
                // controller has no handler. Only the remaining entries are loaded through
                // LoadAdTask.
                if (info == null || info.getTemplate() == null || TextUtils.isEmpty(info.getTemplate().getUrl()) || info.getTemplate().getUrl().contains(StringDecoder.decode("")) || RewardController.getHandler(controller) == null) {
                    // Entries are judged one by one, but the shared finishedFlag and errorFlag
                    // keep the listener to at most one success and one error. For example, three
                    // unusable entries in a row produce one report of each kind at most.
                    if (controller.canShowFromList(RewardController.getReadyOffers(controller), onlyVideo, rewardMode)) {
                        StringDecoder.decode("");
                        list.get(0).getId();
                        String unit2 = RewardController.getUnitIdOf(controller);
                        List<CampaignInfo> filtered = RewardController.getPendingOffers(controller);
                        RewardController.isSoundEnabled(controller);
                        RewardController.handleCampaignList(unit2, filtered);
                        if (RewardController.getHandler(controller) != null) {
                            RewardController.getHandler(controller).removeMessages(5);
                        }
                        if (RewardController.applyAdResponse(controller) != null && !controller.finishedFlag) {
                            controller.finishedFlag = true;
                            TextUtils.isEmpty(RewardController.getUnitIdOf(controller));
                            RewardController.applyAdResponse(controller).onSuccess();
                        }
                    } else {
                        StringDecoder.decode("");
                        list.get(0).getId();
                        RewardController.getCampaignList(controller);
                        RewardController.isSoundEnabled(controller);
                        if (RewardController.getHandler(controller) != null) {
                            RewardController.getHandler(controller).removeMessages(5);
                        }
                        if (RewardController.applyAdResponse(controller) != null && !controller.errorFlag) {
                            controller.errorFlag = true;
                            if (!TextUtils.isEmpty(RewardController.getUnitIdOf(controller)) && info != null && !TextUtils.isEmpty(info.getRequestId())) {
                                info.getRequestId();
                            }
                            RewardController.applyAdResponse(controller).onError(StringDecoder.decode(""));
                        }
                    }
                } else {
                    // Each usable entry gets its own task with the whole list, so a list of
                    // several usable entries starts several page loads on the handler.
                    RewardController.getHandler(controller).post(new LoadAdTask(this, info, unit, requestId, key, list));
                }
            }
        } else {
            // This mirrors LoadStatusCallback.onLoadSucceeded. It starts the load only if the page
            // is already prepared, and it claims pendingFlag under pauseLock with a re-check so
            // that only one task is posted.
            if (controller.preparedFlag && !controller.pendingFlag && RewardController.getHandler(controller) != null) {
                // Only one page load is started for this request
                synchronized (controller.pauseLock) {
                    if (controller.pendingFlag) {
                        return;
                    }
                    controller.pendingFlag = true;
                }
                RewardController.getHandler(controller).post(new RetryLoadTask(this, key, requestId, list));
                return;
            }
            // When nothing is posted here, loadedFlag stays set, and onLoadSucceeded starts the
            // load when it arrives.
            StringDecoder.decode("");
            boolean prepared = controller.preparedFlag;
            StringDecoder.decode("");
            boolean pending = controller.pendingFlag;
        }
    }

    @Override
    public final void onResultPartial(final String unitId, final CopyOnWriteArrayList<CampaignInfo> list) {
        StringDecoder.decode("");
        list.size();
        // Clearing loadedFlag stops a later onLoadSucceeded from posting a FallbackLoadTask for
        // this incomplete result.
        controller.loadedFlag = false;
        list.size();
        // The failure is posted only when both a response listener and a handler exist;
        // NotifyFailureTask checks the listener again when it runs.
        if (RewardController.applyAdResponse(controller) != null && RewardController.getHandler(controller) != null) {
            RewardController.getHandler(controller).post(new NotifyFailureTask(this, unitId));
        }
    }

    public RewardLoadCallback(RewardController rewardController, boolean z, CampaignInfo campaignInfo, int i) {
        this.controller = rewardController;
        this.onlyVideo = z;
        this.campaign = campaignInfo;
        this.rewardMode = i;
    }
}
