/*
 * Builds and uploads ENSURE-type reports for caught, non-fatal problems, either from a Throwable
 * or from a raw stack array. The public entry points lead to reportCrashNow for throwables or to
 * reportStackInternal for stacks, and the async variants post the same work to
 * ThreadPool.getDefault(). Both paths build an EnsureData from the top frame and a stack string,
 * attach the extra map as a JSON object, pass it through CrashCollector as ENSURE and hand it to
 * UploadManager. Every path catches Throwable, so reporting problems end up in DebugLog or are
 * dropped and never reach the caller.
 */
package com.ralnevan.insight.reporter;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashInfo;
import com.ralnevan.insight.entity.EnsureData;
import com.ralnevan.insight.runtime.ThreadPool;
import com.ralnevan.insight.runtime.a.CrashCollector;
import com.ralnevan.insight.report2.UploadManager;
import com.ralnevan.insight.util.DebugLog;
import com.ralnevan.insight.util.StackTraceUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * ENSURE 类异常上报
 */
public final class CrashReporter {

  /**
   * Appends frames from index from to the end; a null or empty array returns null, and from at or
   * past the length yields an empty string, which reportStackInternal treats as nothing to report.
   */
  @Nullable
  private static String stackTraceFrom(StackTraceElement[] trace, int from) {
    if (trace == null || trace.length <= 0) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < trace.length; i++) {
      StackTraceUtils.appendFrame(trace[i], sb);
    }
    return sb.toString();
  }

  /**
   * 上报异常
   */

  public static void reportCrash(
      final Object header, final Throwable crash, final String crashBrief,
      final boolean switchProcess, final Map<String, String> extra,
      final String logcat) {
    // logcat fills the sixth slot, which reportWithDefaultTag uses as businessType, while its file
    // name is set to a fixed value.
    reportWithDefaultTag(header, crash, crashBrief, switchProcess, extra, logcat);
  }

  /**
   * 异步上报
   */

  public static void reportCrashAsync(
      final Object header,
      final Throwable crash, final String crashBrief,
      final boolean switchProcess, final Map<String, String> extra,
      final String logcat,
      @NonNull String businessType) {
    // If posting fails the report is silently dropped.
    try {
      ThreadPool.getDefault().post(new Runnable() {
        @Override
        public void run() {
          reportWithTags(
              header,
              crash, crashBrief, switchProcess, extra, logcat, businessType);
        }
      });
    } catch (Throwable ignore) {
    }
  }

  /**
   * 上报 Java 异常
   *
   */
  public static void reportThrowable(Throwable crash, String crashBrief, boolean switchProcess) {
    reportThrowableWithTag(crash, crashBrief, switchProcess, BarcodeHelper.decode(""));
  }

  /**
   * 上报 Java 异常
   *
   */
  public static void reportThrowableWithTag(
      Throwable crash, String crashBrief, boolean switchProcess,
      @NonNull String businessType) {
    // Always asynchronous and never attaches an extra map.
    reportThrowableAsync(crash, crashBrief, switchProcess, null, businessType);
  }

  /**
   * 异步上报 java 异常
   */

  public static void reportThrowableAsync(
      final Throwable crash, final String crashBrief,
      final boolean switchProcess, final Map<String, String> extra,
      @NonNull String businessType) {
    try {
      ThreadPool.getDefault().post(new Runnable() {
        @Override
        public void run() {
          // businessType goes into reportCrash's sixth slot, which becomes the businessType of
          // reportCrashNow, so the tag survives the chain.
          reportCrash(null, crash, crashBrief, switchProcess, extra, businessType);
        }
      });
    } catch (Throwable ignore) {
    }
  }

  /**
   * A null map adds nothing. The entity is updated only after every key is copied, so a failure
   * partway leaves the entity with no extra block at all.
   */
  private static void addMapToEntity(Map<String, String> extraMap, EnsureData entity) {
    try {
      JSONObject extraData = new JSONObject();
      if (extraMap != null) {
        for (String key : extraMap.keySet()) {
          extraData.put(key, extraMap.get(key));
        }
        entity.put(BarcodeHelper.decode(""), extraData);
      }
    } catch (Throwable ignore) {
    }
  }

  /**
   * 上报堆栈
   *
   */
  public static void reportStack(
      StackTraceElement[] stack, int skip, String logType,
      String fileName, String logcat, Map<String, String> extra) {
    // logcat becomes reportStackInternal's businessType argument.
    reportStackInternal(stack, skip, logType, fileName, logcat, extra);
  }

  /**
   * 异步上报堆栈
   */
  public static void reportStackAsync(
      final StackTraceElement[] stack,
      final int skip, @Nullable final String logType,
      final String fileName, final Map<String, String> extra) {
    try {
      ThreadPool.getDefault().post(new Runnable() {
        @Override
        public void run() {
          reportStack(
              stack, skip, logType, fileName,
              BarcodeHelper.decode(""), extra);
        }
      });
    } catch (Throwable ignore) {
    }
  }

  private static void reportWithDefaultTag(
      final Object header, final Throwable crash,
      final String crashBrief, final boolean switchProcess, final Map<String, String> extra,
      @NonNull String businessType) {
    reportCrashNow(header, crash, crashBrief, switchProcess, extra, BarcodeHelper.decode(""), businessType);
  }

  /**
   * 真正上报
   */
  public static void reportWithTags(
      final Object header, final Throwable crash,
      final String crashBrief, final boolean switchProcess, final Map<String, String> extra,
      final String logcat, @NonNull String businessType) {
    reportCrashNow(
        header, crash, crashBrief, switchProcess, extra, logcat, businessType);
  }

  /**
   * 上报堆栈
   */

  private static void reportStackInternal(
      StackTraceElement[] stack, int skip, @Nullable String logType,
      String fileName, @NonNull String businessType, Map<String, String> extra) {

    try {
      // More than skip + 1 frames are needed; for example, skip 2 needs at least 4 frames. The
      // frame at skip becomes the header and also starts the body.
      if (stack == null || stack.length <= skip + 1) {
        return;
      }
      StackTraceElement header = stack[skip];
      if (header == null) {
        return;
      }
      String body = stackTraceFrom(stack, skip);
      if (TextUtils.isEmpty(body)) {
        return;
      }
      // Stack reports always pass true for the switchProcess flag.
      EnsureData data = EnsureData.create(
          header, body, logType,
          Thread.currentThread().getName(), true, fileName, businessType);
      addMapToEntity(extra, data);
      // The entity is collected in place and then uploaded; the return value of collect is not
      // used.
      CrashCollector.getInstance().collect(CrashType.ENSURE, data);

      UploadManager.upload(data);
      DebugLog.logDebug(BarcodeHelper.decode("") + (logType));

    } catch (Throwable throwable) {
      DebugLog.logDebugDetail(throwable);
    }
  }

  private static void reportCrashNow(
      Object header, Throwable crash, String crashBrief,
      boolean switchProcess, Map<String, String> extra,
      String fileName, @NonNull String businessType) {
    if (crash == null) {
      return;
    }

    try {
      StackTraceElement[] stack = crash.getStackTrace();
      // A throwable with no frames throws here and is caught below, so it is logged and never
      // reported.
      StackTraceElement head = stack[0];
      if (head == null) {
        return;
      }

      String body = StackTraceUtils.getStackTraceString(crash);

      if (TextUtils.isEmpty(body)) {
        return;
      }
      EnsureData data = EnsureData.create(
          head, body, crashBrief,
          Thread.currentThread().getName(), switchProcess, fileName, businessType);
      // Header details are attached only when a header object is given; uploadWithHeader still
      // receives header even when it is null.
      if (header != null) {
        data.put(BarcodeHelper.decode(""), (Object) CrashInfo.buildHeaderInfo(header, crash, stack));
      }
      addMapToEntity(extra, data);
      CrashCollector.getInstance().collect(CrashType.ENSURE, data);
      UploadManager.uploadWithHeader(header, data);
      DebugLog.logDebug(BarcodeHelper.decode("") + (crashBrief));

    } catch (Throwable throwable) {
      DebugLog.logDebugDetail(throwable);
    }
  }
}
