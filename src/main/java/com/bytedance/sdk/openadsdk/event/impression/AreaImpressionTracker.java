/*
 * Area-based tracker that polls every 100 ms and needs 1000 ms of continuous visibility. It tells
 * ViewVisibilityUtils whether the view counts as large.
 */
package com.bytedance.sdk.openadsdk.event.impression;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class AreaImpressionTracker extends AbstractImpressionTracker {
    /**
     * Stays -1 until the view has a positive size, then becomes 1 for a large view or 0 for a
     * small one.
     */
    private int largeAreaFlag = -1;

    @Override
    public int getMessageDelay() {
        return 100;
    }

    @Override
    public void onCustomEvent(int i) {
    }

    public AreaImpressionTracker(Integer num, View view, AdModel adModel, int i) {
        super(num, view, adModel, 1000, i);
        measureArea(view);
    }

    // Flags views of at least 242500 square pixels as large once they have been laid out.
    private void measureArea(View view) {
        if (view != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width > 0 && height > 0) {
                boolean z = true;
                // Example: 500 x 485 = 242500 is large, while 500 x 484 = 242000 is not.
                if (width * height < 242500) {
                    z = false;
                }
                this.largeAreaFlag = z ? 1 : 0;
            }
        }
    }

    @Override
    public boolean isViewable() {
        if (this.viewRef == null || this.viewRef.get() == null) {
            return false;
        }
        View view = (View) this.viewRef.get();
        // A view that was still 0 x 0 at construction is measured again here, once layout has
        // given it a size.
        if (this.largeAreaFlag == -1) {
            measureArea(view);
        }
        int i = this.largeAreaFlag;
        boolean z = true;
        if (i != 1) {
            z = false;
        }
        return ViewVisibilityUtils.isVisible(view, z);
    }

    @Override
    public void reportImpression() {
        super.reportImpression();
    }
}
