/*
 * Builds a single animator whose start and end come from the model's percent values. It first sets
 * the view's alpha to the start value, so the view shows that state before playing.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

import java.util.ArrayList;
import java.util.List;

public class AlphaAnimation2 extends BaseAnimation {

  public AlphaAnimation2(View view, DynamicAdItem dynamicAdModel) {
    super(view, dynamicAdModel);
  }

  @Override
  public List<ObjectAnimator> createAnimators() {
    List<ObjectAnimator> list=new ArrayList<>();
    float from,to;
    // Model values are percents, so a start of 50 becomes 0.5.
    from=(float)(animationModel.getStartValue()/100.0f);
    to=(float)(animationModel.getEndValue()/100.0f);
    // For one decoded direction value with no positive delay, the range is swapped: 0.2 to 0.8
    // plays as 0.8 to 0.2.
    if(StringDecoder.decode("").equals(animationModel.getDirection())
    &&animationModel.getDelay()<=0){
      float temp=from;
      from=to;
      to=temp;
    }
    view.setAlpha(from);
    ObjectAnimator objectAnimator = ObjectAnimator
        .ofFloat(view, StringDecoder.decode(""), from, to)
        .setDuration((int)(animationModel.getDuration()*1000));
    list.add(applyCommonSettings(objectAnimator));
    return list;
  }
}
