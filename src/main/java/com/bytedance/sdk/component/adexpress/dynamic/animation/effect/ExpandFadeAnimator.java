/*
 * Builds two animators for one view: a fade of a float property from 0 to 1, and an int animation
 * on a HeightHolder from 0 up to the view's stored layout height or width, chosen by the model's
 * direction. The holder applies each value either by resizing the view's layout height or, for one
 * direction, by shifting the view and its children in opposite directions. The fields height and
 * width keep the layout size read when the animators are created, and the holder uses them as the
 * reference for those shifts.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidget;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class ExpandFadeAnimator extends BaseAnimation {

    private HeightHolder holder;
    private float height;
    private float width;

    public ExpandFadeAnimator(View targetView, DynamicAdItem animationModel) {
        super(targetView, animationModel);

    }

    @Override
    public List<ObjectAnimator> createAnimators() {
        // An ImageView inside a DynamicBaseWidget is replaced by that parent, so the fade and
        // resize apply to the wrapping widget; this reassigns the field, which is also what
        // HeightHolder.applyHeight reads through ExpandFadeAnimator.this.view.
        if (view instanceof ImageView && view.getParent() instanceof DynamicBaseWidget) {
            view = (View) view.getParent();
        }
        // Alpha starts at 0 so the view stays hidden until the fade runs.
        view.setAlpha(0f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0, 1)
                .setDuration((int) (animationModel.getDuration() * 1000));


        holder = new HeightHolder(view);
        // These are raw layout-param values, not measured sizes, so a special value such as
        // MATCH_PARENT (-1) passes through unchanged.
        float initialHeight = view.getLayoutParams().height;
        height = initialHeight;
        width = view.getLayoutParams().width;
        String propertyName = StringDecoder.decode("");
        int endValue;
        // Unless the direction matches either decoded constant, the int animation keeps the
        // default property and ends at the stored height; otherwise it switches property and ends
        // at the stored width, so a width of 300 gives 0 to 300.
        if (!StringDecoder.decode("").equals(animationModel.getDirection())
                && !StringDecoder.decode("").equals(animationModel.getDirection())) {
            endValue = (int) initialHeight;
        } else {
            propertyName = StringDecoder.decode("");
            endValue = (int) width;
        }
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(holder, propertyName, 0, endValue)
                .setDuration((int) (animationModel.getDuration() * 1000));


        List<ObjectAnimator> objectAnimators = new ArrayList<>();
        objectAnimators.add(applyCommonSettings(objectAnimator));

        objectAnimators.add(applyCommonSettings(objectAnimator1));
        // The listener is on the fade animator; when it ends, the holder receives the starting
        // height, which resets the translations to 0 in one branch and restores the layout height
        // in the other.
        objectAnimators.get(0).addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                holder.applyHeight((int) initialHeight);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        return objectAnimators;
    }

    /**
     * Holds the view captured at creation time and turns one animated int into either translations
     * or a new layout height.
     */
    public class HeightHolder {
        private View view;

        public HeightHolder(View view) {
            this.view = view;
        }

        public void applyHeight(int height) {
            // In this direction the layout is left alone: with a stored height of 200 and a value
            // of 50, each child moves by -150 and the view by +150, so the children keep their
            // screen position while the view slides.
            if (StringDecoder.decode("").equals(animationModel.getDirection())) {
                if (ExpandFadeAnimator.this.view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) ExpandFadeAnimator.this.view).getChildCount(); i++) {
                        View child = ((ViewGroup) ExpandFadeAnimator.this.view).getChildAt(i);
                        child.setTranslationY(height - ExpandFadeAnimator.this.height);
                    }
                }

                // Shift the view itself opposite to its children
                ExpandFadeAnimator.this.view.setTranslationY(ExpandFadeAnimator.this.height - height);
            } else {
                // Otherwise the value becomes the layout height, and a layout pass is requested so
                // the new size is measured and drawn.
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = height;
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }

    }
}
