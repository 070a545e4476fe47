/*
 * An ad view whose click handling first records a click source, chosen by whether the clicked view
 * has a given resource id. It then runs the parent's click handling and afterwards sends event 9
 * for its ad model to ImpressionManager. The constructor passes all of its arguments straight to
 * AdInteractionView.
 */
package com.bytedance.sdk.openadsdk.component.interaction;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.interaction.AdInteractionView;
import com.bytedance.sdk.openadsdk.core.interaction.TouchData;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.event.impression.ImpressionManager;

public class InteractionVideoView extends AdInteractionView {
    @Override
    public void handleClick(View viewA, float downRawXA, float downRawYA, float upXA, float upYA, SparseArray<TouchData.TouchPoint> touchPointSparseArrayA, boolean needReportA){
        // The click source depends on which view was clicked.
        if(viewA.getId() == ResourceUtils.getId(AppContext.getContext(),StringDecoder.decode(""))){
            setClickSource(StringDecoder.decode(""));
        }else{
            setClickSource(StringDecoder.decode(""));
        }

        // The source is set before the parent handler runs, so it is already in place for that
        // handler. Event 9 is sent after the parent returns, whether or not needReportA is true.
        super.handleClick(viewA,downRawXA,downRawYA,upXA,upYA,touchPointSparseArrayA,needReportA);
        ImpressionManager.dispatchEvent(this.adModel,9);
    }

    public InteractionVideoView( @NonNull Context context, @NonNull AdModel adModel, @NonNull String videoPath, int type) {
        super(context, adModel, videoPath, type);
    }
}
