/*
 * Builds two animators with the same duration. One moves a decoded property from the view's layout
 * width down to 0, after first placing the view at that X offset; the other runs another decoded
 * property from 0 to 1.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class SlideInAnimation extends BaseAnimation{

  public SlideInAnimation(View view, DynamicAdItem dynamicAdModel) {
    super(view, dynamicAdModel);
  }

  @Override
  public List<ObjectAnimator> createAnimators() {
    List<ObjectAnimator> list=new ArrayList<>();
    // Width is read from the layout params, not the measured size. MATCH_PARENT or WRAP_CONTENT
    // therefore give an offset of -1 or -2.
    int viewWidth=view.getLayoutParams().width;
    view.setTranslationX(viewWidth);
    ObjectAnimator objectAnimator = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""),
            viewWidth, 0f)
        .setDuration((int)(animationModel.getDuration()*1000));
    ObjectAnimator objectAnimator2 = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""),
            0f,1f)
        .setDuration((int)(animationModel.getDuration()*1000));
    list.add(applyCommonSettings(objectAnimator));
    list.add(applyCommonSettings(objectAnimator2));
    return list;
  }
}
