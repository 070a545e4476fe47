/*
 * Gives a view a background built from blurred images of the first two campaigns. applyBackground
 * finds each image in a map keyed by the MD5 of the campaign's image URL and goes on only when
 * both bitmaps exist and are not recycled. buildBackground then blurs them on a pool thread, sizes
 * a drawable by orientation and posts setBackground to the view. The singleton keeps the target
 * view in a field that recycle clears, so a recycle that happens before the posted task runs stops
 * the background from being set.
 */
package com.mbridge.msdk.video.dynview.util.background;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.f.ThreadPools;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.video.dynview.DynViewParams;
import com.mbridge.msdk.video.dynview.drawable.DynViewBackgroundFactory;
import com.mbridge.msdk.video.dynview.util.BitmapBlurHelper;

import java.util.List;
import java.util.Map;

public class DynViewBackgroundBuilder {
    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DynViewBackgroundBuilder instance = null;
    private View view;
    private Bitmap secondBitmap, firstBitmap;

    private DynViewBackgroundBuilder() {
    }

    public static DynViewBackgroundBuilder getInstance() {
        if (instance == null) {
            synchronized (DynViewBackgroundBuilder.class) {
                if (instance == null) {
                    instance = new DynViewBackgroundBuilder();
                }
                return instance;
            }
        }
        return instance;
    }

    /**
     * Needs at least two bitmaps and two campaigns; anything less returns without touching the
     * view.
     */
    public final void applyBackground(Map<String, Bitmap> bitmaps, DynViewParams dynViewParams, View bk) {
        if (bk == null || dynViewParams == null || bitmaps == null
                || bitmaps.size() == 0 || bitmaps.size() < 2
                || dynViewParams.getCampaigns() == null || dynViewParams.getCampaigns().size() < 2 ) {
            return;
        }
        this.view = bk;
        int orientation = dynViewParams.getOrientation();
        float maxWidth = dynViewParams.getWidth();
        float maxHeight = dynViewParams.getHeight();

        try {
            List<CampaignEx> campaignList = dynViewParams.getCampaigns();


            // A null campaign gives an empty key, so no lookup is made, its bitmap stays null and
            // the method returns early.
            String firstMd5 = campaignList.get(0) != null ? SameMD5.getMD5(campaignList.get(0).getImageUrl()) : "";
            String secondMd5 = campaignList.get(1) != null ? SameMD5.getMD5(campaignList.get(1).getImageUrl()) : "";

            Bitmap firstBitmap = TextUtils.isEmpty(firstMd5)
                    || !bitmaps.containsKey(firstMd5) ? null : bitmaps.get(firstMd5);
            Bitmap secondBitmap = TextUtils.isEmpty(secondMd5)
                    || !bitmaps.containsKey(secondMd5) ? null : bitmaps.get(secondMd5);

            if (firstBitmap == null || firstBitmap.isRecycled()
                    || secondBitmap == null || secondBitmap.isRecycled()) {
                return;
            }

            // Returns as soon as the task is queued; the background appears later, if at all.
            buildBackground(orientation, maxWidth, maxHeight, firstBitmap, secondBitmap);


        } catch (Exception e) {
            LogUtils.d(StringDecoder.decode(""), e.getMessage());
        }
    }

    private synchronized void buildBackground(int orientation, float maxWidth, float maxHeight, Bitmap firstBitmap, Bitmap secondBitmap) {
        try {
            Runnable timeChecker = new Runnable() {
                @Override
                public final void run() {
                    try {
                        // blur returns null on failure, and any such null is passed on to the
                        // drawable builder unchanged.
                        Bitmap bitmapBlurOne = BitmapBlurHelper.getInstance().blur(firstBitmap, 0);
                        Bitmap bitmapBlurTwo = BitmapBlurHelper.getInstance().blur(secondBitmap, 1);

                        DynViewBackgroundFactory.Builder mBuilder = DynViewBackgroundFactory.builder();
                        mBuilder.orientation(orientation).firstBitmap(bitmapBlurOne).secondBitmap(bitmapBlurTwo);
                        // For orientation 2 the larger dimension becomes the width, so 1080 wide
                        // by 1920 high is built as 1920 by 1080; any other orientation keeps the
                        // sizes as given.
                        if (orientation == 2 && maxWidth > maxHeight) {
                            mBuilder.width(maxWidth).height(maxHeight);
                        } else if (orientation == 2) {
                            mBuilder.width(maxHeight).height(maxWidth);
                        } else {
                            mBuilder.width(maxWidth).height(maxHeight);
                        }
                        if (view != null) {
                            // The update is posted because setBackground must run on the view's
                            // thread, not on the pool thread.
                            view.post(() -> {
                                // Reads the view field again when the posted task runs, so a
                                // recycle done in the meantime skips the update.
                                if (view != null && mBuilder.build() != null) {
                                    view.setBackground(mBuilder.build());
                                }
                            });
                        }
                    } catch (Exception e) {
                        LogUtils.d(StringDecoder.decode(""), e.getMessage());
                    }
                }
            };
            ThreadPools.getSmallPool().execute(timeChecker);
        } catch (Exception e) {
            LogUtils.log(StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * Drops the view reference, then recycles each stored bitmap that is set and not yet recycled,
     * setting its field to null.
     */
    public final void recycle() {
        if (view != null) {
            view = null;
        }

        if (firstBitmap != null && !firstBitmap.isRecycled()) {
            firstBitmap.recycle();
            firstBitmap = null;

        }

        if (secondBitmap != null && !secondBitmap.isRecycled()) {
            secondBitmap.recycle();
            secondBitmap = null;
        }

    }


}
