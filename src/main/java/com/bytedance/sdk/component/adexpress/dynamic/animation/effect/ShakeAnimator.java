/*
 * Builds one animator that swings a float property of the view out to the model's shake offset and
 * back twice, ending at 0.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class ShakeAnimator extends BaseAnimation {

    public ShakeAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {

        // The five keyframes are spread evenly over the duration, so with an offset of 10 and a
        // duration of 1 s the value peaks at 10 at 250 ms and again at 750 ms.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""),
                        0, animationModel.getShakeOffset(), 0, animationModel.getShakeOffset(), 0)
                .setDuration((int) (animationModel.getDuration() * 1000));

        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator1));
        return objectAnimators;
    }
}
