/*
 * Stores the model's state flag as a view tag under a resource id looked up by a decoded name. It
 * then builds one 0-to-1 animator on a decoded property with the common settings.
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

public class TagFadeAnimation extends BaseAnimation {

  public TagFadeAnimation(View view, DynamicAdItem dynamicAdModel) {
    super(view, dynamicAdModel);
  }

  @Override
  @SuppressLint("ObjectAnimatorBinding")
  public List<ObjectAnimator> createAnimators() {
    List<ObjectAnimator> list=new ArrayList<>();
    // The tag is set inside the base constructor, so it is already on the view when the factory
    // returns, before the animation starts.
    view.setTag(
        ResourceUtils.getId(view.getContext(), StringDecoder.decode("")),
        animationModel.getStateFlag());
    ObjectAnimator objectAnimator = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""), 0f, 1f)
        .setDuration((int)(animationModel.getDuration()*1000));
    list.add(applyCommonSettings(objectAnimator));
    return list;
  }

}
