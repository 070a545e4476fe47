/*
 * Maps a model item's type string to one of the animation classes and returns an instance bound to
 * the given view. A single lazily created factory is shared. Building an animation runs its
 * createAnimators inside the base constructor, so side effects on the view happen here rather than
 * at start time. These side effects include initial alpha, translation, tags and ancestor
 * clipping.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;

/**
 * 动画工厂类，用于生产具体的效果动画
 */
public class AnimationFactory {

  /**
   * Volatile so the double-checked lazy initialisation below publishes a fully constructed
   * instance to other threads.
   */
  private volatile static AnimationFactory instance = null;

  public static AnimationFactory getInstance() {
    if (instance == null) {
      synchronized (AnimationFactory.class) {
        if (instance == null) {
          instance = new AnimationFactory();
        }
      }
    }
    return instance;
  }

  /**
   * Returns null for a null item or for a type matching none of the decoded names. When several
   * branches could match, the first one wins.
   */
  public BaseAnimation createAnimation(View view, DynamicAdItem dynamicAdItem) {
    if (dynamicAdItem == null) {
      return null;
    }
    // Turning off clipping on the parent and grandparent lets the animated view draw outside its
    // own bounds. Each step is skipped when that ancestor is absent.
    if (view.getParent() != null) {
      ((ViewGroup) view.getParent()).setClipChildren(false);
    }
    if (view.getParent() != null && view.getParent().getParent() != null) {
      ((ViewGroup) view.getParent().getParent()).setClipChildren(false);
    }
    if (StringDecoder.decode("").equals(dynamicAdItem.getType())) {
      return new ClipScaleAnimator(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())) {
      return new TranslateAnimator(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())) {
      return new ParentClipAnimation(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())) {
      return new TagFadeAnimation(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new WaveTranslateAnimator(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new FadeAnimator(view, dynamicAdItem);
    } else if (StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new ShakeAnimator(view, dynamicAdItem);
    }else if (StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new AlphaAnimation2(view, dynamicAdItem);
    }else if (StringDecoder.decode("").equals(dynamicAdItem.getType())){
     return new ExpandFadeAnimator(view, dynamicAdItem);
    }else if(StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new RotateAnimation(view, dynamicAdItem);
    }else if(StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new SlideInAnimation(view, dynamicAdItem);
    }else if(StringDecoder.decode("").equals(dynamicAdItem.getType())){
      return new ImageClipFadeAnimator(view, dynamicAdItem);
    }
    return null;
  }

  private AnimationFactory() {

  }
}
