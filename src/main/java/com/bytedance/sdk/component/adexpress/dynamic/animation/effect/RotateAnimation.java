/*
 * Builds one animator that drives a decoded property from 0 to 360 over the model's duration.
 * Delay, repeat and easing come from applyCommonSettings.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class RotateAnimation extends BaseAnimation {

  public RotateAnimation(View view, DynamicAdItem dynamicAdModel) {
    super(view, dynamicAdModel);
  }

  @Override
  public List<ObjectAnimator> createAnimators() {
    List<ObjectAnimator> list=new ArrayList<>();

    // Duration is in seconds, so 1.5 becomes 1500 ms.
    ObjectAnimator objectAnimator = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""), 0, 360)
        .setDuration((int)(animationModel.getDuration()*1000));
    list.add(applyCommonSettings(objectAnimator));
    return list;
  }
}
