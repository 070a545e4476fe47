/*
 * Holds the shared machinery for one view animation. Subclasses build ObjectAnimators in
 * createAnimators and pass each through applyCommonSettings for delay, repeat, repeat mode,
 * interpolator and first-frame visibility. startAnimators plays them and, when the model gives an
 * interval, pauses after each repeat and resumes later from the timer pool. cancel stops the
 * animators and any resume tasks still pending.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.effect;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.cache.host.AdCacheHost;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Cancellable;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdItem;
import com.bytedance.sdk.component.executor.ThreadPools;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 动画效果抽象类，提供动画基础功能。
 * 不同类型的动画继承此类实现动画细节
 */
public abstract class BaseAnimation implements Cancellable {

  public DynamicAdItem animationModel;
  public View view;// 动画作用的控件view

  public List<ObjectAnimator> animators;

  /**
   * Resume tasks scheduled by the repeat listener. A task removes its own entry when it runs, and
   * cancel cancels whatever is still here.
   */
  private Set<ScheduledFuture<?>> pendingFutures;


  public BaseAnimation(View view, DynamicAdItem dynamicAdModel) {
    this.view = view;
    this.animationModel = dynamicAdModel;
    pendingFutures = new HashSet<>();
    // createAnimators runs inside this constructor, before any subclass field initialisers.
    // Overrides may therefore rely only on view, animationModel and pendingFutures, which are
    // assigned just above.
    animators= createAnimators();
  }

  /**
   * Timer-pool task that resumes a paused animator by posting resume to the configured handler. If
   * no config is available, it returns without resuming.
   */
  public class DelayedResumeTask implements Runnable {

    public ObjectAnimator animator;
    public ScheduledFuture<?> future;

    public DelayedResumeTask(ObjectAnimator animator) {
      this.animator = animator;
    }

    @Override
    public void run() {
      if (AdCacheHost.getInstance().getConfig() == null) {
        return;
      }
      AdCacheHost.getInstance().getConfig().getHandler().post(new Runnable() {
        @Override
        public void run() {
          animator.resume();
        }
      });

      if (future != null) {
        pendingFutures.remove(future);
      }

    }

    public void setFuture(ScheduledFuture<?> future) {
      this.future = future;
    }
  }


  /**
   * 创建动画
   * @return objectAnimator列表
   */
  public abstract List<ObjectAnimator> createAnimators();

  @Override
  public void cancel() {
    if(animators==null){
      return;
    }
    for(ObjectAnimator animator:animators){
      animator.cancel();
      animator.removeAllUpdateListeners();
    }
    // Pending resume tasks are cancelled so that an animator paused between repeats is not resumed
    // after cancellation.
    for (ScheduledFuture<?> future : pendingFutures) {
      future.cancel(true);
    }
  }

  public void startAnimators() {
    if(animators==null){
      return;
    }
    for(ObjectAnimator objectAnimator:animators){
      objectAnimator.start();
      // The interval is in seconds, so 0.5 pauses each repeat for 500 ms before resuming. The
      // listener is added only for a positive interval.
      if(animationModel.getInterval()>0){
        objectAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {

          }

          @Override
          public void onAnimationEnd(Animator animator) {

          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {
            // Each repeat pauses the animator. The future is then handed back to the task so the
            // task can remove itself from pendingFutures when it runs.
            objectAnimator.pause();
            DelayedResumeTask resumeTask = new DelayedResumeTask(objectAnimator);
            ScheduledExecutorService timePool = ThreadPools.getTimerPool();
            ScheduledFuture future = timePool.schedule(resumeTask,
                (long) (animationModel.getInterval() * 1000), TimeUnit.MILLISECONDS);
            resumeTask.setFuture(future);
            pendingFutures.add(future);
          }
        });
      }
    }
  }
  /**
   * 设置通用动画参数（所有的动画都需要设置)
   */
  public ObjectAnimator applyCommonSettings(ObjectAnimator objectAnimator) {
    // 延迟执行时间
    objectAnimator.setStartDelay((long) (animationModel.getDelay() * 1000));
    // 设置重复播放的次数
    if (animationModel.getRepeatCount() > 0) {
      // The model counts total plays while the animator counts extra plays: 3 becomes 2, which
      // plays three times.
      objectAnimator.setRepeatCount(animationModel.getRepeatCount() - 1);
    } else {
      objectAnimator.setRepeatCount(-1);// 0表示不重复，负数表示无限重复
    }
    // 设置重复模式
    if (!StringDecoder.decode("").equals(animationModel.getDirection())) {
      // When direction equals the outer decoded value, the repeat mode is left unchanged. Two
      // other values pick REVERSE, and anything else picks RESTART.
      if (StringDecoder.decode("").equals(animationModel.getDirection()) || StringDecoder.decode("")
          .equals(animationModel.getDirection())) {
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
      } else {
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
      }
    }
    // 设置插值器
    if (StringDecoder.decode("")
        .equals(animationModel.getTimingFunction())) {
      objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    } else if (StringDecoder.decode("").equals(animationModel.getTimingFunction())) {
      objectAnimator.setInterpolator(new AccelerateInterpolator()); // 加速
    } else if (StringDecoder.decode("").equals(animationModel.getTimingFunction())) {
      objectAnimator.setInterpolator(new DecelerateInterpolator()); // 减速
    } else {
      objectAnimator.setInterpolator(new LinearInterpolator()); // 均速
    }
    objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // On the first update with positive play time, the view becomes visible, and so does its
        // parent if it is a DynamicBaseWidgetImp. Then every update listener on this animator is
        // removed, not just this one, so later frames skip the check.
        if(valueAnimator.getCurrentPlayTime()>0) {
          view.setVisibility(View.VISIBLE);
          if (view.getParent() instanceof DynamicBaseWidgetImp) {
            ((View) view.getParent()).setVisibility(View.VISIBLE);
          }
          objectAnimator.removeAllUpdateListeners();
        }
      }
    });
    return objectAnimator;
  }

}
