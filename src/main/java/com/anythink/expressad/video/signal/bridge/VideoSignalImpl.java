/*
 * Holds the state of one video ad signal in public fields that the VideoSignal accessors read and
 * write. Most setters store their value unchanged. The progress, skip and end getters also turn an
 * unset 0 into 1 once enabled is true, so reading one of them can change the field it reads. The
 * listener starts as a NoopListener, and release detaches the ad session when one is set.
 */
package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.net.AdShowController;
import com.anythink.expressad.out.AdInfo2;
import com.anythink.expressad.out.ExpressAdListeners;
import com.anythink.expressad.video.signal.VideoSignal;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.data.ItemConfig;

import java.util.Objects;

public class VideoSignalImpl implements VideoSignal {

    public static final String TAG = BarcodeHelper.decode("");

    /**
     * Starts false and becomes true through markReady; no method in this class sets it back to
     * false.
     */
    public boolean ready = false;

    /**
     * Controls whether the progress, skip and end getters turn a 0 into 1.
     */
    public boolean enabled = false;

    /**
     * Returned exactly as stored; the 0-to-1 rule does not apply to it.
     */
    public int closeBtnState = 0;

    public int progressState = 0;

    public int skipState = 0;

    public int endState = 0;

    public int errorState = 0;

    /**
     * Set to DEFAULT_STATE (2) by the constructor and replaced only through setMode.
     */
    public int mode;

    public int orientation = 1;

    /**
     * Reads as -1 until setPlayPosition is called.
     */
    public int playPosition = -1;

    public String url;

    public CampaignConfig videoData;

    /**
     * The default listener means callbacks work before setListener is called; setListener can
     * still replace it with null.
     */
    public Listener listener = new NoopListener();

    /**
     * Read only by release, which skips all of its steps when this is null.
     */
    public AdShowController adSession;

    public ItemConfig campaign;

    private void setCampaign(ItemConfig campaign) {
        this.campaign = campaign;
    }

    public VideoSignalImpl() {
        this.mode = DEFAULT_STATE;
    }
    
    @Override
    public void attachContext(Context context) {

    }

    @Override
    public void attachActivity(Activity activity) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setProgressState(int value) {
        this.progressState = value;
    }

    @Override
    public int getPlayPosition() {
        return playPosition;
    }

    @Override
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void markReady() {
        this.ready = true;
    }

    @Override
    public void setSkipState(int value) {
        this.skipState = value;
    }

    @Override
    public void setEndState(int endState) {
        this.endState = endState;
    }

    @Override
    public void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    @Override
    public void setCloseBtnState(int closeBtnState) {
        this.closeBtnState = closeBtnState;
    }

    @Override
    public int getOrientation() {
        BarcodeHelper.decode("");
        return orientation;
    }

    @Override
    public void setOrientation(int value) {
        this.orientation = value;
    }

    @Override
    public String getStateText(int state) {
        return BarcodeHelper.decode("");
    }

    @Override
    public void setSessionKey(String key) {

    }

    @Override
    public String getVideoInfo() {
        return BarcodeHelper.decode("");
    }

    @Override
    public int getProgressState() {
        // An unset state reads as 1 once the signal is enabled
        if (progressState == 0 && enabled) {
            // The new value is stored, not only returned. With progressState 0 and enabled true,
            // this returns 1 and keeps 1, so it still reads 1 after setEnabled(false). A 0 set
            // while the signal is enabled also reads back as 1.
            progressState = 1;
        }
        return progressState;
    }

    @Override
    public int getSkipState() {
        // An unset state reads as 1 once the signal is enabled
        if (skipState == 0 && enabled) {
            // Same stored rule: a skipState of 0 with enabled true becomes 1 and stays 1.
            skipState = 1;
        }
        return skipState;
    }

    @Override
    public int getEndState() {
        // An unset state reads as 1 once the signal is enabled
        if (endState == 0 && enabled) {
            // Same rule for endState; it stays 0 only while enabled is false.
            endState = 1;
        }
        return endState;
    }

    @Override
    public int getErrorState() {
        // No 0-to-1 rule here, so an error state of 0 reads as 0 whether the signal is enabled or
        // not.
        return errorState;
    }

    @Override
    public int getCloseBtnState() {
        return closeBtnState;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setListener(Listener listener) {
        BarcodeHelper.decode("");
        Objects.toString(listener);
        // The argument is stored as given, so null replaces the NoopListener. Objects.toString
        // above accepts null.
        this.listener = listener;
    }

    @Override
    public void setVideoData(CampaignConfig config) {
        BarcodeHelper.decode("");
        Objects.toString(config);
        // Stores the config as given, null included.
        this.videoData = config;
    }

    @Override
    public void notifyEvent(int type, String data) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    @Override
    public void click(int clickType, String data) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    @Override
    public void handlerH5Exception(int state, String msg) {
        BarcodeHelper.decode("");
        BarcodeHelper.decode("");
    }

    @Override
    public void release() {
        if (adSession != null) {
            // Loading is disabled first, before the listeners are removed.
            adSession.disableLoading();
            // The cast to AdListener picks that overload of setListener for a null argument.
            adSession.setListener((ExpressAdListeners.AdListener) null);
            // Clearing after the detach leaves the session with no listener to call back into.
            adSession.clearListener();
        }
    }
    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Wraps a listener and a signal, either of which may be null. Every callback except
     * onShowStart is passed to the wrapped listener when it is non-null. onAdFailed and onAdError
     * also pause the signal after the listener has been told.
     */
    public static final class ForwardingListener implements Listener {
        private VideoSignal videoSignal;
        private Listener listener;

        public ForwardingListener(VideoSignal videoSignal, Listener listener) {
            this.videoSignal = videoSignal;
            this.listener = listener;
        }

        @Override
        public boolean isReadyToShow() {
            // Reports false when no listener is wrapped.
            return listener != null && listener.isReadyToShow();
        }

        @Override
        public void onShowStart() {

        }

        @Override
        public void onAdShowed(AdInfo2 ad) {
            if (listener != null) {
                listener.onAdShowed(ad);
            }
        }

        @Override
        public void onAdClosed(AdInfo2 ad) {
            if (listener != null) {
                listener.onAdClosed(ad);
            }
        }

        @Override
        public void onAdFailed(AdInfo2 info, String msg) {
            if (listener != null) {
                listener.onAdFailed(info, msg);
            }
            if (videoSignal != null) {
                // The pause comes after the listener call, so the listener sees the failure before
                // the signal stops.
                videoSignal.onPause();
            }
        }

        @Override
        public void onPlayStart() {
            if (listener != null) {
                listener.onPlayStart();
            }
        }

        @Override
        public void onPlayEnd() {
            if (listener != null) {
                listener.onPlayEnd();
            }
        }

        @Override
        public void onCampaignError(CampaignInfo campaignInfo, String msg) {
            if (listener != null) {
                listener.onCampaignError(campaignInfo, msg);
            }
        }
        
        @Override
        public void onAdError(AdInfo2 ad, String msg) {
            if (listener != null) {
                listener.onAdError(ad, msg);
            }
            if (videoSignal != null) {
                // Same order as in onAdFailed: notify first, then pause.
                videoSignal.onPause();
            }
        }

        @Override
        public void onAdClicked(AdInfo2 ad) {
            if (listener != null) {
                listener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdCompleted(AdInfo2 ad) {
            if (listener != null) {
                listener.onAdCompleted(ad);
            }
        }

        @Override
        public void onCampaignStatus(CampaignInfo campaignInfo, boolean loading) {
            if (listener != null) {
                listener.onCampaignStatus(campaignInfo, loading);
            }
        }

        @Override
        public void notifyEvent(int type, String data) {
            if (listener != null) {
                listener.notifyEvent(type, data);
            }
        }
    }

    /**
     * Default listener that keeps no state. Callbacks that take arguments only turn them into
     * strings with Objects.toString, which tolerates null arguments.
     */
    public static class NoopListener implements Listener {

        @Override
        public boolean isReadyToShow() {
            // Returning false means the default listener never reports being ready to show.
            return false;
        }

        @Override
        public void onShowStart() {

        }

        @Override
        public void onAdShowed(AdInfo2 ad) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
        }

        @Override
        public void onAdClosed(AdInfo2 ad) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
        }

        @Override
        public void onAdFailed(AdInfo2 ad, String msg) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
            BarcodeHelper.decode("");
        }

        @Override
        public void onAdError(AdInfo2 ad, String msg) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
            BarcodeHelper.decode("");
        }

        @Override
        public void onAdClicked(AdInfo2 ad) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
        }

        @Override
        public void onAdCompleted(AdInfo2 ad) {
            BarcodeHelper.decode("");
            Objects.toString(ad);
        }

        @Override
        public void notifyEvent(int type, String data) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
        }

        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayEnd() {

        }

        @Override
        public void onCampaignError(CampaignInfo campaignInfo, String msg) {
            BarcodeHelper.decode("");
            Objects.toString(campaignInfo);
            BarcodeHelper.decode("");
        }

        @Override
        public void onCampaignStatus(CampaignInfo campaignInfo, boolean loading) {
        }
    }

}
