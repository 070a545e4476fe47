/*
 * Builds two animators of equal length that move two float properties of the target view between
 * the model's scaleX/scaleY values and 1. The constructor runs first and turns off clipping on the
 * direct parent and on up to two further DynamicBaseWidget ancestors. createAnimators then reads
 * the model, picks the direction, tags the view with the scale tag and passes both animators
 * through applyCommonSettings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ClipScaleAnimator extends BaseAnimation {

    public ClipScaleAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);
        // Turn off clipping on the parents so the scaled view is not cut off
        ViewGroup viewGroup = (ViewGroup) targetView.getParent();
        if (null != viewGroup) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
            viewGroup = (ViewGroup) viewGroup.getParent();
            // Only the direct parent is changed unconditionally; each further ancestor is changed
            // only while it is a DynamicBaseWidget, so the walk stops at the first other type or
            // at the top of the tree.
            if (null != viewGroup && viewGroup instanceof DynamicBaseWidget) {
                viewGroup.setClipChildren(false);
                viewGroup.setClipToPadding(false);
                viewGroup = (ViewGroup) viewGroup.getParent();
                if (null != viewGroup && viewGroup instanceof DynamicBaseWidget) {
                    viewGroup.setClipChildren(false);
                    viewGroup.setClipToPadding(false);
                }
            }
        }
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        float startScaleX = (float) animationModel.getScaleX();
        float startScaleY = (float) animationModel.getScaleY();
        float endScaleX = 1, endScaleY = 1;
        // When the animation mode differs from the decoded constant, the range is reversed so the
        // view goes from 1 to the model scale; for example, scaleX 0.5 gives 1 to 0.5 here and 0.5
        // to 1 otherwise.
        if (!StringDecoder.decode("").equals(animationModel.getAnimationMode())) {
            endScaleX = startScaleX;
            endScaleY = startScaleY;
            startScaleX = 1;
            startScaleY = 1;
        }

        view.setTag(ResourceUtils.getId(view.getContext(), StringDecoder.decode("")), animationModel.getScaleTag());

        // The model duration is in seconds and is converted to milliseconds, truncated to int, so
        // 1.5 s becomes 1500 ms.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), startScaleX, endScaleX)
                .setDuration((int) (animationModel.getDuration() * 1000));
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), startScaleY, endScaleY)
                .setDuration((int) (animationModel.getDuration() * 1000));

        // Both animators share the same duration and common settings, so the two axes change over
        // the same span.
        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator1));
        objectAnimators.add(applyCommonSettings(objectAnimator2));

        return objectAnimators;
    }
}
