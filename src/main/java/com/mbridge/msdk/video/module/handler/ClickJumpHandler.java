/*
 * Handles event 106 by resolving the campaign's click URL, starting an activity with an intent for
 * it and then finishing the hosting activity. Every other event only gets the base class's debug
 * logging.
 */
package com.mbridge.msdk.video.module.handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.click.ClickUrlResolver;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class ClickJumpHandler extends DefaultEventHandler {
    private Activity activity;
    private CampaignEx campaign;

    public ClickJumpHandler(Activity activity, CampaignEx campaign) {
        this.activity = activity;
        this.campaign = campaign;
    }

    @Override
    public void handleEvent(int i, Object obj) {
        super.handleEvent(i, obj);
        // The jump needs both the activity and the campaign; if either is null, event 106 does
        // nothing beyond logging.
        if (i == 106 && this.activity != null && this.campaign != null) {
            try {
                Intent intent = new Intent();
                intent.setAction(StringDecoder.decode(""));
                String url = ClickUrlResolver.resolve(this.campaign.getClickURL(), StringDecoder.decode(""), StringDecoder.decode(""));
                // A null or empty resolved URL skips the launch, but the activity is still
                // finished below.
                if (!TextUtils.isEmpty(url)) {
                    intent.setData(Uri.parse(url));
                    this.activity.startActivity(intent);
                }
            } catch (Throwable throwable) {
                LogUtils.error(StringDecoder.decode(""), throwable.getMessage(), throwable);
            }
            // This sits outside the try block, so the activity closes whether the launch
            // succeeded, was skipped or threw.
            this.activity.finish();
        }
    }
}
