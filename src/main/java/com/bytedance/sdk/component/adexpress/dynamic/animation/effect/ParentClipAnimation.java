/*
 * Builds one 0-to-1 animator on a decoded property and turns off child clipping on three ancestor
 * levels so drawing can spill outside the view. It also stores the model's extra data as a view
 * tag under a resource id looked up by a decoded name.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;
import com.bytedance.sdk.component.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentClipAnimation extends BaseAnimation {

  public ParentClipAnimation(View view, DynamicAdItem dynamicAdModel) {
    super(view, dynamicAdModel);
  }

  @Override
  @SuppressLint("ObjectAnimatorBinding")
  public List<ObjectAnimator> createAnimators() {
    List<ObjectAnimator> list=new ArrayList<>();
    // The ancestor casts that follow run from the base constructor. The view must therefore
    // already have three ancestor levels that are ViewGroups when the animation is created, since
    // each cast is unchecked.
    ObjectAnimator objectAnimator = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""), 0f, 1f)
        .setDuration((int)(animationModel.getDuration()*1000));
    ((ViewGroup) view.getParent()).setClipChildren(false);
    ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
    ((ViewGroup) view.getParent().getParent().getParent())
        .setClipChildren(false);
    view.setTag(ResourceUtils.getId(view.getContext(), StringDecoder.decode("")),
        animationModel.getExtraData());
    list.add(applyCommonSettings(objectAnimator));
    return list;
  }

}
