/*
 * Turns tracking URLs into DeliveryTask jobs run on the executor from the shared CacheConfig, and
 * keeps each delivery in a TaskStore until it succeeds or runs out of retries. dispatch wraps
 * fresh URLs with a retry count of 5, dispatchPending reloads every stored delivery on the
 * executor and resends it, and each task persists, sends, updates or deletes its own record. The
 * store is the shared state that lets unsent deliveries survive until the next dispatchPending
 * call.
 */
package com.bytedance.sdk.component.tracker.core.dispatch;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.tracker.core.CacheConfig;
import com.bytedance.sdk.component.tracker.core.CacheManager;
import com.bytedance.sdk.component.log.util.LogFlusher;
import com.bytedance.sdk.component.tracker.core.task.NetRequest;
import com.bytedance.sdk.component.tracker.core.task.NetResponse;
import com.bytedance.sdk.component.tracker.core.task.PriorityTask;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 把上报链接封装成任务交给执行器发送，失败时按剩余次数重试。
 */
public class Dispatcher implements DispatchTarget {

  private final TaskStore queue;
  private final Context context;

  public Dispatcher(Context context, TaskStore queue) {
    this.context = context;
    this.queue = queue;
  }

  private static Random createSecureRandom() {
    // API 26 and up try the platform's strong SecureRandom; a failure there or an older release
    // falls back to a default SecureRandom.
    if (Build.VERSION.SDK_INT >= 26) {
      try {
        return SecureRandom.getInstanceStrong();
      } catch (Throwable e) {
        // no op
      }
    }

    return new SecureRandom();
  }

  public Context getContext() {
    // Falls back to the manager's context when this dispatcher was built with null.
    return null != context ? context : CacheManager.getInstance().getContext();
  }

  @Override
  public void dispatch(String ua, List<String> urls, boolean isUpload) {
    CacheConfig requestConfig = CacheManager.getInstance().getConfig();
    if (requestConfig == null || CacheManager.getInstance().getContext() == null
            || requestConfig.getExecutor() == null)
      return;
    if (!requestConfig.isEnabled())
      return;
    if (urls == null || urls.size() == 0)
      return;
    for (String url : urls) {
      // Each URL gets its own id from a random UUID plus the current time, which the store later
      // uses as the row key for updates and deletes.
      String deliveryId = UUID.randomUUID().toString() + StringDecoder.decode("") + System.currentTimeMillis();
      // Five is the starting retry count that DeliveryTask.run uses to recognise a new delivery
      // and store it before the first send.
      Delivery delivery = new Delivery(deliveryId, url, isUpload, 5);
      DeliveryTask task = new DeliveryTask(delivery, ua);
      requestConfig.getExecutor().execute(task);
    }
  }

  @Override
  public void dispatchPending(final String ua) {
    CacheConfig requestConfig = CacheManager.getInstance().getConfig();
    if (requestConfig == null || CacheManager.getInstance().getContext() == null)
      return;
    if (!requestConfig.isEnabled())
      return;
    // The store is read on the executor rather than the calling thread; the task is given priority
    // 1 against the default 5 of other tasks.
    PriorityTask queryTask =
            new PriorityTask(StringDecoder.decode("")) {

              @Override
              public void run() {
                // 读取存储中的记录并重新派发
                List<Delivery> deliveries = queue.queryAll();
                dispatchAll(deliveries, ua);
              }
            };
    queryTask.setPriority(1);
    if (null != requestConfig.getExecutor()) {
      requestConfig.getExecutor().execute(queryTask);
    }

  }

  private void dispatchAll(List<Delivery> deliveries, String ua) {
    if (deliveries == null || deliveries.size() == 0) {
      return;
    }

    CacheConfig requestConfig = CacheManager.getInstance().getConfig();

    // The config is read once, but each delivery is skipped on its own if no config or executor is
    // available.
    for (Delivery delivery : deliveries) {
      if (requestConfig != null && null != requestConfig.getExecutor()) {
        DeliveryTask task = new DeliveryTask(delivery, ua);
        requestConfig.getExecutor().execute(task);
      }
    }
  }

  @SuppressLint("StaticFieldLeak")
  public class DeliveryTask extends PriorityTask {

    private final Delivery delivery;
    private final String fallbackValue;

    private DeliveryTask(Delivery delivery, String ua) {
      super(StringDecoder.decode(""));
      this.delivery = delivery;
      this.fallbackValue = ua;
    }

    /**
     * A URL passes only when non-empty and starting with one of two fixed prefixes; anything else
     * makes run return without touching the store.
     */
    public boolean isValidUrl(String url) {
      return !TextUtils.isEmpty(url)
              && (url.startsWith(StringDecoder.decode("")) || url.startsWith(StringDecoder.decode("")));
    }

    private String replaceMacros(String url) {
      if (!TextUtils.isEmpty(url)) {
        //替换上报链接中的几种宏
        if (url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode(""))) {
          // Both time placeholders receive the same millisecond value from one clock read.
          long time = System.currentTimeMillis();
          url =
                  url.replace(StringDecoder.decode(""), String.valueOf(time))
                          .replace(StringDecoder.decode(""), String.valueOf(time));
        }
        // The second placeholder pair is filled with the user-agent value only when that value is
        // non-empty; otherwise the placeholders stay in the URL.
        if ((url.contains(StringDecoder.decode("")) || url.contains(StringDecoder.decode("")))
                && !TextUtils.isEmpty(fallbackValue)) {
          url =
                  url.replace(StringDecoder.decode(""), fallbackValue)
                          .replace(StringDecoder.decode(""), fallbackValue);
        }
      }
      return url;
    }

    public String replaceRandomMacros(String url) {
      if (!TextUtils.isEmpty(url)) {
        try {
          Random random = newRandom();
          String str1 = StringDecoder.decode("");
          // The random placeholder gets a signed long, so it can render with a leading minus sign.
          url = url.replace(str1, String.valueOf(random.nextLong()));

          String str2 = StringDecoder.decode("");
          url = url.replace(str2, String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      return url;
    }

    @Override
    public void run() {
      CacheConfig requestConfig = CacheManager.getInstance().getConfig();
      if (requestConfig == null || CacheManager.getInstance().getContext() == null)
        return;
      if (!requestConfig.isEnabled())
        return;

      if (!isValidUrl(this.delivery.getUrl()))
        return;

      // A stored delivery reloaded with no retries left is removed without sending.
      if (this.delivery.getRetryCount() == 0) {
        queue.deleteDelivery(this.delivery);
        return;
      }

      while (this.delivery.getRetryCount() > 0) {
        try {
          requestConfig.beforeRequest();

          //剩余次数为初始值 5 时，先把delivery保存到存储中;
          if (delivery.getRetryCount() == 5) {
            queue.insertDelivery(this.delivery);
          }

          // Without a network the task ends with its record left in the store, so a later
          // dispatchPending can retry it.
          if (!requestConfig.isNetworkAvailable(getContext()))
            return;
          long time = System.currentTimeMillis();
          String url = this.delivery.getUrl();
          // Placeholders are replaced only in macro mode 0, and on every attempt, so each retry
          // gets fresh time and random values while the stored URL keeps its placeholders.
          if (requestConfig.getMacroMode() == 0) {
            //替换链接中的宏
            url = replaceMacros(this.delivery.getUrl());
            if (this.delivery.isRandom()) {
              url = replaceRandomMacros(url);
            }

          }
          NetRequest trackerctor = requestConfig.createRequest();
          if (null == trackerctor) {
            return;
          }
          trackerctor.addHeader(StringDecoder.decode(""), requestConfig.getHeaderValue());
          trackerctor.setUrl(url);
          NetResponse response = null;
          try {
            response = trackerctor.execute();
            // Any throwable here is swallowed; if execute threw, response stays null and the
            // attempt counts as failed below.
            requestConfig.onRequestResult(response.isSuccess());
          } catch (Throwable e) {

          }

          if (null != response && response.isSuccess()) {
            queue.deleteDelivery(this.delivery);
            LogFlusher.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + this.delivery.getUrl());
            requestConfig.onDeliveryResult(true, 200, System.currentTimeMillis() - time);
            return;
          } else {
            LogFlusher.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + this.delivery.getUrl());
            // Trace from a fresh delivery: 5 becomes 4 and the record is updated; after the fifth
            // failure the count reaches 0 and the record is deleted, ending the loop.
            this.delivery.setRetryCount(this.delivery.getRetryCount() - 1);
            if (this.delivery.getRetryCount() == 0) {
              queue.deleteDelivery(this.delivery);
              LogFlusher.debugWithTag(StringDecoder.decode(""), StringDecoder.decode("") + this.delivery.getUrl());
              return;
            }
            //把delivery更新到存储中;
            queue.updateDelivery(this.delivery);
            if (null != response) {
              requestConfig.onDeliveryResult(false, response.getCode(), System.currentTimeMillis());
            } else {
              requestConfig.onDeliveryResult(false, 0, System.currentTimeMillis());
            }
          }
        } catch (Throwable throwable) {
          // 出错后继续下一轮
        }
      }
    }
  }

  public static TaskStore getQueue(Dispatcher dispatcher) {
    return dispatcher.queue;
  }

  public static void dispatchList(Dispatcher dispatcher, List list, String ua) {
    dispatcher.dispatchAll(list, ua);
  }

  public static Random newRandom() {
    return createSecureRandom();
  }

}
