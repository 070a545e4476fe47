/*
 * Implements PlayableSignal without behaviour. Each callback either has an empty body or only
 * evaluates a decoded string and a string form of its argument, then discards both. No state
 * changes, and getPlayableInfo returns a decoded string that is computed anew on each call.
 */
package com.anythink.expressad.video.signal.bridge;

import app.datamatrix.BarcodeHelper;

import android.content.res.Configuration;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.video.signal.PlayableSignal;

import java.util.Objects;

public class DefaultPlayableSignal implements PlayableSignal {
    public static final String TAG = BarcodeHelper.decode("");

    @Override
    public void install(CampaignInfo campaignInfo) {
        BarcodeHelper.decode("");
        // Objects.toString accepts null, so a null campaignInfo does not throw here.
        Objects.toString(campaignInfo);
    }

    @Override
    public void orientation(Configuration configuration) {
        BarcodeHelper.decode("");
        // The same null handling applies to a null configuration.
        Objects.toString(configuration);
    }

    @Override
    public void webviewshow() {

    }

    @Override
    public void toggleCloseBtn(int diff) {

    }

    @Override
    public void notifyCloseBtn(int state) {

    }

    @Override
    public void readyStatus(int status) {

    }

    @Override
    public void handlerPlayableException(String msg) {

    }

    @Override
    public String getPlayableInfo() {
        return BarcodeHelper.decode("");
    }

    @Override
    public void setPlayableData(String data) {

    }

    @Override
    public void setPlayableUrl(String url) {

    }
}
