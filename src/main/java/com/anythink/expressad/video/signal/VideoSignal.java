/*
 * Sets the contract between a video ad signal and its host: readiness, an enabled flag, URL and
 * campaign data, a listener, and integer states for progress, skip, end, error, close button,
 * orientation and play position, each with a getter and setter. onPause, onDestroy and release let
 * the host stop the signal and free it. The nested Listener adds playback start and end, campaign
 * status and raw event callbacks to the ad listener.
 */
package com.anythink.expressad.video.signal;

import android.app.Activity;
import android.content.Context;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.out.ExpressAdListeners;
import com.anythink.expressad.videocommon.config.CampaignConfig;

public interface VideoSignal extends H5Signal {

    /**
     * VideoSignalImpl uses this value as its initial mode.
     */
    int DEFAULT_STATE = 2;

    void attachContext(Context context);

    void attachActivity(Activity activity);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    boolean isReady();

    void markReady();

    String getUrl();

    void setUrl(String url);

    void setVideoData(CampaignConfig videoData);

    void setListener(Listener listener);

    void setSessionKey(String sessionKey);

    String getVideoInfo();

    int getProgressState();

    void setProgressState(int state);

    int getSkipState();

    void setSkipState(int state);

    int getEndState();

    void setEndState(int state);

    int getErrorState();

    void setErrorState(int state);

    int getPlayPosition();

    void setPlayPosition(int position);

    int getOrientation();

    void setOrientation(int orientation);

    int getCloseBtnState();

    void setCloseBtnState(int state);

    String getStateText(int state);

    void notifyEvent(int type, String data);

    void onPause();

    void onDestroy();

    void release();

    public void setMode(int modeType);
    
    /**
     * Callbacks a signal raises during playback, on top of the general ad callbacks.
     */
    interface Listener extends ExpressAdListeners.AdListener {

        void onPlayStart();

        void onPlayEnd();

        void onCampaignStatus(CampaignInfo campaignInfo, boolean ready);

        void notifyEvent(int type, String data);
    }

}
