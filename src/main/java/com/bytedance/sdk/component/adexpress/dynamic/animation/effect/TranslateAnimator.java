/*
 * Builds two animators, one per axis, that move the view between an offset read from the model in
 * dp and its resting position. The view is placed at the starting offset immediately, so it
 * already sits at the first frame's position before any animator runs.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.AdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class TranslateAnimator extends BaseAnimation {

    public TranslateAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // The model offsets are in dp and are converted to pixels using the application context
        // from AdConfig, not the view's context.
        float fromX = DisplayUtils.dpToPx(AdConfig.getContext(), animationModel.getTranslateX());
        float fromY = DisplayUtils.dpToPx(AdConfig.getContext(), animationModel.getTranslateY());
        float toX = 0f, toY = 0f;
        // When the mode matches the decoded constant, the direction flips so the view moves from 0
        // out to the offset; if dpToPx gives 20 px for 10 dp, that is 0 to 20 instead of 20 to 0.
        if (StringDecoder.decode("").equals(animationModel.getAnimationMode())) {
            toX = fromX;
            toY = fromY;
            fromX = 0;
            fromY = 0;
        }
        view.setTranslationX(fromX);
        view.setTranslationY(fromY);

        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), fromX, toX)
                .setDuration((int) (animationModel.getDuration() * 1000));
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), fromY, toY)
                .setDuration((int) (animationModel.getDuration() * 1000));

        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator1));
        objectAnimators.add(applyCommonSettings(objectAnimator2));
        return objectAnimators;
    }
}
