/*
 * On success it shows the loaded bitmap in the given view; on failure it stores a record of the
 * failed load in the campaign database, tagged with the campaign's ids, image URL, request key and
 * network type. The one-argument constructor leaves campaign and request key null, so failures
 * reported to such a listener are only logged and no record is stored.
 */
package com.mbridge.msdk.video.module.handler;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.CampaignDao3;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecordFormatter;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.same.image.ImageLoadCallback;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

public class ImageLoadListener implements ImageLoadCallback {
    private CampaignEx campaign;
    public ImageView imageView;
    private String requestKey;

    public ImageLoadListener(ImageView imageView) {
        this.imageView = imageView;
    }

    public ImageLoadListener(ImageView imageView, CampaignEx campaign, String requestKey) {
        this.imageView = imageView;
        this.campaign = campaign;
        this.requestKey = requestKey;
    }

    @Override
    public void onFailedLoad(String message, String url) {
        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                try {
                    CampaignDao3 dao = CampaignDao3.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
                    // Checked inside the runnable, after the DAO is obtained, so a listener built
                    // without a campaign logs and writes no record.
                    if (ImageLoadListener.this.campaign == null) {
                        LogUtils.log(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    CampaignRecordFormatter campaignRecordFormatter = new CampaignRecordFormatter();
                    campaignRecordFormatter.setEventKey(StringDecoder.decode(""));
                    campaignRecordFormatter.setNetworkType(DeviceUtils.getNetworkType(AppInfoManager.getInstance().getContext()));
                    campaignRecordFormatter.setCampaignId(ImageLoadListener.this.campaign.getId());
                    // The campaign's own image URL is recorded; the url argument of onFailedLoad
                    // is not used.
                    campaignRecordFormatter.setImageUrl(ImageLoadListener.this.campaign.getImageUrl());
                    campaignRecordFormatter.setRequestId(ImageLoadListener.this.campaign.getRequestId());
                    campaignRecordFormatter.setRequestIdNotice(ImageLoadListener.this.campaign.getRequestIdNotice());
                    campaignRecordFormatter.setRequestKey(ImageLoadListener.this.requestKey);
                    campaignRecordFormatter.setErrorMessage(message);
                    dao.insert(campaignRecordFormatter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // While the SDK reports a first launch, the database write goes to the default thread
        // pool; otherwise it runs synchronously on the calling thread, before the debug line
        // below.
        if (SdkInitializer.getInstance().isFirstLaunch()) {
            ThreadPools.getDefaultPool().execute(runnable);
        } else {
            runnable.run();
        }
        LogUtils.debug(StringDecoder.decode(""), new StringBuilder().append(StringDecoder.decode("")).append(message).toString());
    }

    @Override
    public void onSuccessLoad(Bitmap bitmap, String url) {
        try {
            // A null bitmap is only logged and the view keeps whatever image it had.
            if (bitmap == null) {
                LogUtils.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (this.imageView != null && !bitmap.isRecycled()) {
                this.imageView.setImageBitmap(bitmap);
                // 0 is View.VISIBLE, so a view that was hidden or gone is shown once the bitmap is
                // set.
                this.imageView.setVisibility(0);
            }
        } catch (Throwable throwable) {
            // Throwables from setting the image are swallowed and printed only when
            // MBridgeConstans.DEBUG is set.
            if (MBridgeConstans.DEBUG) {
                throwable.printStackTrace();
            }
        }
    }
}
