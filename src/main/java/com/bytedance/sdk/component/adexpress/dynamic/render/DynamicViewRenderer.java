/*
 * Drives dynamic rendering of an ad into a DynamicRootView. onRenderReady schedules a timeout task
 * and, after the model's render delay, calls startRender, which checks the template cache and asks
 * the loader to parse. The loader callback cancels the timeout, reorders and repositions the node
 * tree, and posts the view work to the main looper. Failures go through rootView.notifyRenderFail,
 * with codes that differ for TemplateLoaderImpl loaders, and onRenderResult forwards only the
 * first result.
 */
package com.bytedance.sdk.component.adexpress.dynamic.render;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.RenderExtra;
import com.bytedance.sdk.component.adexpress.base.AdModel;
import com.bytedance.sdk.component.adexpress.render.InteractionListener;
import com.bytedance.sdk.component.adexpress.base.RenderListener;
import com.bytedance.sdk.component.adexpress.base.RenderResult;
import com.bytedance.sdk.component.adexpress.base.RenderResultListener;
import com.bytedance.sdk.component.adexpress.base.Renderer;
import com.bytedance.sdk.component.adexpress.cache.TemplateCache;
import com.bytedance.sdk.component.adexpress.dynamic.core.DynamicContext;
import com.bytedance.sdk.component.adexpress.dynamic.core.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.Cancellable;
import com.bytedance.sdk.component.adexpress.dynamic.measure.DynamicListener;
import com.bytedance.sdk.component.adexpress.dynamic.measure.TemplateLoaderImpl;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicAdConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.executor.ThreadPools;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ThreadPool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 动态渲染的renderer
 */
public class DynamicViewRenderer implements Renderer, RenderListener {

  private Context context;
  private DynamicRootView rootView; // 动态渲染的rootview
  private InteractionListener renderListener;
  private DynamicListener creativeType;
  private AdModel adModel;
  /**
   * Lets onRenderResult deliver only the first result. A later success or failure, such as a late
   * timeout, is dropped.
   */
  private AtomicBoolean rendered = new AtomicBoolean(false);

  private ScheduledFuture<?> timeoutFuture;
  private RenderResultListener renderResult;

  public DynamicViewRenderer(Context context, ThemeStatusBroadcastReceiver themeReceiver,
      boolean showAd, DynamicListener dynamicCreativeType, AdModel adModelParam,
      DynamicContext dynamicFullContext) {
    this.context = context;
    rootView = new DynamicRootView(context, themeReceiver, showAd, adModelParam, dynamicFullContext);
    this.creativeType = dynamicCreativeType;
    this.adModel = adModelParam;
    rootView.setRenderListener(this);
    adModel = adModelParam;
  }


  /**
   * Must run before onRenderResult, which uses the listener saved here. A negative timeout fails
   * at once with 127 or 117. Otherwise the timeout task fires after timeout ms on the timer pool
   * while startRender waits renderDelay ms on ThreadPool's handler, so a timeout of 0 fires almost
   * immediately.
   */
  @Override
  public void onRenderReady(RenderResultListener renderResultParam) {
    this.renderResult = renderResultParam;
    int timeout = adModel.getTimeout();
    if (timeout < 0) {
      rootView.notifyRenderFail((creativeType instanceof TemplateLoaderImpl) ? 127 : 117);
    } else {
      ScheduledExecutorService scheduleExecutor = ThreadPools.getTimerPool();
      timeoutFuture = scheduleExecutor.schedule(new RenderTimeoutTask(2),
          timeout, TimeUnit.MILLISECONDS);
      ThreadPool.getHandler().postDelayed(new Runnable() {
        @Override
        public void run() {
          startRender();
        }
      }, adModel.getRenderDelay());
    }
  }

  @Override
  public void onRenderResult(RenderResult renderResultContext) {
    if (rendered.get()) {
      return;
    }
    rendered.set(true);
    // Success also requires at least one child in the root view. A successful result with an empty
    // root is reported as a failure using the result's own error code.
    if (renderResultContext.isSuccess() && hasChildViews()) {
      FrameLayout.LayoutParams originParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      rootView.setLayoutParams(originParams);
      renderResult.onRenderSuccess(getContentView(), renderResultContext);
    } else {
      renderResult.onRenderFail(renderResultContext.getErrorCode());
    }
  }

  @Override
  public void onViewEvent(View view, int code, RenderExtra renderExtra) {
    if (renderListener != null) {
      renderListener.onInteraction(view, code, renderExtra);
    }
  }

  @Override
  public View getView() {
    return getContentView();
  }


  @Override
  public int getRenderType() {
    // Render type 3 marks a TemplateLoaderImpl loader and 2 marks anything else. The value goes to
    // the render tracker and to rootView.render.
    if (creativeType instanceof TemplateLoaderImpl) {
      return 3;
    }
    return 2;
  }

  /**
   * Walks the whole root view tree and cancels every Cancellable view in it.
   */
  public void refreshAllViews() {
    refreshChildViews(getContentView());
  }

  private void startRender() {
    adModel.getRenderTracker().onRenderStart(getRenderType());
    // A template missing from TemplateCache fails with 123 or 113 before any loading, and the
    // timeout task stays scheduled.
    if (!TemplateCache.queryItem(adModel.getTemplateData())) {
      int errorCode = (creativeType instanceof TemplateLoaderImpl) ? 123 : 113;
      rootView.notifyRenderFail(errorCode);
      return;
    }
    creativeType.setCallback(new RenderCallback() {
      @Override
      public void onResult(DynamicNode dynamicNode) {
        // Cancelling first keeps a parse that finished in time from being reported as a timeout.
        // Reordering and repositioning run on whatever thread delivers this callback; only
        // renderContent is posted.
        cancelTimeout();
        adModel.getRenderTracker().onParseEnd(getRenderType());
        applySortOrder(dynamicNode);// 按照sortIndex重新排序子元素顺序
        adjustPosition(dynamicNode);// 转换为相对父节点的位置
        new Handler(Looper.getMainLooper()).post(
            new Runnable() { // 在主线程中渲染
              @Override
              public void run() {
                renderContent(dynamicNode);
              }
            });
        // The background is set right after posting, so it may run before renderContent. A null
        // node skips it, and renderContent reports the failure.
        if(rootView!=null&&dynamicNode!=null) {
          rootView.setBgColor(dynamicNode.getTag());
          rootView.setBgMaterialCenterCalcColor(dynamicNode.getAttributes());
        }
      }
    });
    creativeType.load(adModel);
  }

  /**
   * Children are handled before the node itself because they must subtract the parent's
   * still-absolute offset. For example, parent left 100 and child left 130 give the child 30, and
   * only then is the parent made relative to its own parent. A node with no parent keeps its
   * values.
   */
  private void adjustPosition(DynamicNode rootNode) {
    if (rootNode == null) {
      return;
    }
    List<DynamicNode> childWidgets = rootNode.getChildren();
    if (childWidgets != null && childWidgets.size() > 0) {
      for (DynamicNode widget : childWidgets) {
        adjustPosition(widget);
      }
    }
    DynamicNode parentNode = rootNode.getParent();
    if (parentNode == null) {
      return;
    }
    float newLeft = rootNode.getLeft() - parentNode.getLeft();
    float newTop = rootNode.getTop() - parentNode.getTop();
    rootNode.setLeft(newLeft);
    rootNode.setTop(newTop);
  }

  /**
   * Uses cancel(false), so a timeout task already running is not interrupted. Any Throwable here
   * is printed and swallowed.
   */
  private void cancelTimeout() {
    try {
      if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
        timeoutFuture.cancel(false);
        timeoutFuture = null;
      }
      Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
    } catch (Throwable re2) {
      re2.printStackTrace();
    }
  }

  public DynamicRootView getContentView() {
    return getRootView();
  }

  /**
   * 超时后上报渲染失败
   */
  public class RenderTimeoutTask implements Runnable {

    private int timeoutType;

    public RenderTimeoutTask(int type) {
      timeoutType = type;
    }

    @Override
    public void run() {
      // Only type 2 reports anything. This class always creates the task with 2, and it fails with
      // 127 or 117.
      if (timeoutType == 2) {
        Logger2.log(StringDecoder.decode(""), StringDecoder.decode(""));
        int errorCode = (creativeType instanceof TemplateLoaderImpl) ? 127 : 117;
        rootView.notifyRenderFail(errorCode);
      }
    }
  }

  /**
   * A null node fails with 123 or 113. An exception from rootView.render fails with 128 or 118
   * instead of escaping to the main looper.
   */
  private void renderContent(DynamicNode dynamicNode) {
    if (dynamicNode == null) { // 当dynamicNode真的消失了或者有问题,先return处理
      int errorCode = (creativeType instanceof TemplateLoaderImpl) ? 123 : 113;
      rootView.notifyRenderFail(errorCode);
      return;
    }
    adModel.getRenderTracker().onViewRenderStart(getRenderType());
    try {
      rootView.render(dynamicNode, getRenderType());

    } catch (Exception re) {
      int errorCode = (creativeType instanceof TemplateLoaderImpl) ? 128 : 118;
      rootView.notifyRenderFail(errorCode);
    }
  }


  /**
   * Sorting is in place and recurses into each non-null child. Nodes lacking an ad config on
   * either side compare as equal.
   */
  private void applySortOrder(DynamicNode node) {
    if (node == null) {
      return;
    }
    List<DynamicNode> children = node.getChildren();
    if (children != null && children.size() > 0) {
      Collections
          .sort(children, new Comparator<DynamicNode>() {
            @Override
            public int compare(DynamicNode o1, DynamicNode o2) {
              DynamicAdConfig dynamicConfig1 = o1.getStyle().getAdConfig();
              DynamicAdConfig dynamicConfig2 = o2.getStyle().getAdConfig();
              if (dynamicConfig1 != null && dynamicConfig2 != null) {
                if (dynamicConfig1.getSortIndex() >= dynamicConfig2.getSortIndex()) {
                  return 1;
                }
                return -1;
              }
              return 0;
            }
          });
      for (DynamicNode widget : children) {
        if (widget == null) {
          continue;
        }
        applySortOrder(widget);
      }
    }
  }


  /**
   * False when the root view is missing or has no children.
   */
  private boolean hasChildViews() {
    return !(rootView == null || rootView.getChildCount() == 0);
  }



  /**
   * Post-order walk, so descendants are cancelled before the view that contains them.
   */
  private void refreshChildViews(View view) {
    if (view == null) {
      return;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        refreshChildViews(((ViewGroup) view).getChildAt(i));
      }
    }
    if (view instanceof Cancellable) {
      ((Cancellable) view).cancel();
    }
  }

  public void setRenderListener(
      InteractionListener renderListenerParam) {
    this.renderListener = renderListenerParam;
  }

  public DynamicRootView getRootView() {
    return rootView;
  }

}
