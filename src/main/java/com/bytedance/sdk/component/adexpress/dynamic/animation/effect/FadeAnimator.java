/*
 * Returns a single animator that moves one float property of the target view from 0 to 1 over the
 * model's duration. Before that, it tags the view with the model's fade tag under a resource id
 * looked up by name.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class FadeAnimator extends BaseAnimation {

    public FadeAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);
    }

    @SuppressLint("ObjectAnimatorBinding")
    @Override
    public List<ObjectAnimator> createAnimators() {
        // The tag key is resolved at call time through ResourceUtils from the view's context
        // rather than from a compiled constant.
        view.setTag(ResourceUtils.getId(view.getContext(), StringDecoder.decode("")), animationModel.getFadeTag());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0, 1)
                .setDuration((int) (animationModel.getDuration() * 1000));


        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator));
        return objectAnimators;
    }
}
