/*
 * Creates one animator that takes a float property from 0 to 1 over the model's duration and
 * passes it through applyCommonSettings, possibly retargeting from an image to its wrapper first.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicImageView;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class ImageClipFadeAnimator extends BaseAnimation {

    public ImageClipFadeAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);
    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An ImageView whose parent is a DynamicImageView is swapped for that parent, and both the
        // parent and its own parent turn child clipping on so that content outside their bounds is
        // cut off; any other view is animated directly with clipping left untouched.
        if (view instanceof ImageView && view.getParent() instanceof DynamicImageView) {
            view = (View) view.getParent();
            ((ViewGroup) view).setClipChildren(true);
            ((ViewGroup) (view.getParent())).setClipChildren(true);
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0, 1)
                .setDuration((int) (animationModel.getDuration() * 1000));

        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator));
        return objectAnimators;
    }
}
