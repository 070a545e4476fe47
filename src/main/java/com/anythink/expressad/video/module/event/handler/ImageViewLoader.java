/*
 * Image-load callback that shows a loaded bitmap in an ImageView and makes the view visible. The
 * view is held only through a weak reference, so a pending load does not keep it alive.
 */
package com.anythink.expressad.video.module.event.handler;

import app.datamatrix.BarcodeHelper;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.common.imagecache.ImageLoadCallback;

import java.lang.ref.WeakReference;

public class ImageViewLoader implements ImageLoadCallback {

    public static final String TAG = BarcodeHelper.decode("");
    /**
     * If the view has been collected, get() returns null and the bitmap is dropped.
     */
    public WeakReference<ImageView> imageViewRef;
    private String unitId;
    private CampaignInfo campaign;

    public ImageViewLoader(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
    }

    public ImageViewLoader(ImageView imageView, CampaignInfo campaign, String unitId) {
        imageViewRef = new WeakReference<>(imageView);
        this.campaign = campaign;
        this.unitId = unitId;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            try {
                // Recycled bitmaps are skipped, because they can no longer be drawn.
                if (imageViewRef != null && imageViewRef.get() != null && !bitmap.isRecycled()) {
                    imageViewRef.get().setImageBitmap(bitmap);
                    imageViewRef.get().setVisibility(View.VISIBLE);
                }
            } catch (Throwable e) {
                // Errors are printed only in debug builds and are swallowed otherwise.
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Failures are ignored, so the view keeps its current image and visibility.
     */
    @Override
    public void onImageFailed(String unitId, String msg) {

    }
}
