/*
 * Logs at debug, info, warn and error levels behind isLoggable, which always admits warn and error
 * and asks the platform for lower levels. Messages over 4000 characters are split by the shared
 * chunkedQueue's strategy and handled chunk by chunk, with the first chunk on its own branch.
 * logWarnWithCaller adds the calling line number before delegating to the warn methods. The last
 * two methods report an error code with its throwable and log initialisation details.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.Objects;
import android.content.Context;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import app.datamatrix.BarcodeHelper.StringDecoder;

/** Common logging class; messages longer than 4000 characters are split into chunks. */
public class AdLogger {

  /**
   * Shared splitter built with the same 4000 limit the log methods test before splitting; every
   * level reads its strategy field.
   */
  public static final MediationCallbackAdapter chunkedQueue =
      new MediationCallbackAdapter(
          new CommonUtils2(
              4000));

  public static void logDebug(String message) {
    if (isLoggable(Log.DEBUG)) {
      // Null messages and messages of at most 4000 characters take the single-call branch, so 4000
      // characters is not split and 4001 is.
      if (message != null && message.length() > 4000) {
        MediationCallbackAdapter splitter = chunkedQueue;
        Objects.requireNonNull(splitter);
        // The strategy is cast to SplitStrategy and given the splitter itself plus the message; a
        // strategy of another type throws ClassCastException.
        Iterator iterator = ((SplitStrategy) splitter.strategy).split(splitter, message);
        boolean first = true;
        while (iterator.hasNext()) {
          String chunk = (String) iterator.next();
          // The flag is cleared after each pass, so only the first iteration takes this branch.
          if (first) {
            Strings.StringDecoder.decode("");
          } else {
            Strings.StringDecoder.decode("");
          }
          first = false;
        }
      } else {
        Strings.StringDecoder.decode("");
      }
    }
  }

  /**
   * Same splitting flow as logDebug, gated on Log.WARN.
   */
  public static void logWarn(String message) {
    if (isLoggable(Log.WARN)) {
      if (message != null && message.length() > 4000) {
        MediationCallbackAdapter splitter = chunkedQueue;
        Objects.requireNonNull(splitter);
        Iterator iterator = ((SplitStrategy) splitter.strategy).split(splitter, message);
        boolean first = true;
        while (iterator.hasNext()) {
          String chunk = (String) iterator.next();
          if (first) {
            Strings.StringDecoder.decode("");
          } else {
            Strings.StringDecoder.decode("");
          }
          first = false;
        }
      } else {
        Strings.StringDecoder.decode("");
      }
    }
  }

  /**
   * A non-null throwable goes to logWarnThrowable, otherwise the chunking logWarn runs; both get
   * the prefixed message.
   */
  public static void logWarnWithCaller(String message, @Nullable Throwable throwable) {
    if (isLoggable(Log.WARN)) {
      if (throwable != null) {
        logWarnThrowable(prefixWithCallerLine(message), throwable);
        return;
      }
      logWarn(prefixWithCallerLine(message));
    }
  }

  /**
   * Uses the frame at a fixed depth of 3 above the stack top, so calling through another wrapper
   * reports a different line; with fewer than four frames the message is returned unchanged.
   */
  public static String prefixWithCallerLine(String message) {
    StackTraceElement[] currentThreadStackTrace = Thread.currentThread().getStackTrace();
    if (currentThreadStackTrace.length >= 4) {
      StackTraceElement getTraceLine = currentThreadStackTrace[3];
      int lineNumber = getTraceLine.getLineNumber();
      message =
          AppLogger.StatusMessageFormatter.format(
              "",
              JsEncoder.JsEncoderImpl.encode(
                      message),
              lineNumber);
    }
    return message;
  }

  /**
   * Same flow as logDebug, gated on Log.INFO.
   */
  public static void logInfo(String message) {
    if (isLoggable(Log.INFO)) {
      if (message != null && message.length() > 4000) {
        MediationCallbackAdapter splitter = chunkedQueue;
        Objects.requireNonNull(splitter);
        Iterator iterator = ((SplitStrategy) splitter.strategy).split(splitter, message);
        boolean first = true;
        while (iterator.hasNext()) {
          String chunk = (String) iterator.next();
          if (first) {
            Strings.StringDecoder.decode("");
          } else {
            Strings.StringDecoder.decode("");
          }
          first = false;
        }
      } else {
        Strings.StringDecoder.decode("");
      }
    }
  }

  /**
   * Same flow as logDebug, gated on Log.ERROR.
   */
  public static void logError(String message) {
    if (isLoggable(Log.ERROR)) {
      if (message != null && message.length() > 4000) {
        MediationCallbackAdapter splitter = chunkedQueue;
        Objects.requireNonNull(splitter);
        Iterator iterator = ((SplitStrategy) splitter.strategy).split(splitter, message);
        boolean first = true;
        while (iterator.hasNext()) {
          String chunk = (String) iterator.next();
          if (first) {
            Strings.StringDecoder.decode("");
          } else {
            Strings.StringDecoder.decode("");
          }
          first = false;
        }
      } else {
        Strings.StringDecoder.decode("");
      }
    }
  }

  /**
   * Throwable variants check only the level gate and never split.
   */
  public static void logErrorThrowable(String message, Throwable throwable) {
    if (isLoggable(Log.ERROR)) {
      Strings.StringDecoder.decode("");
    }
  }

  public static void logDebugThrowable(String message, Throwable throwable) {
    if (isLoggable(Log.DEBUG)) {
      Strings.StringDecoder.decode("");
    }
  }

  public static void logWarnThrowable(String message, Throwable throwable) {
    if (isLoggable(Log.WARN)) {
      Strings.StringDecoder.decode("");
    }
  }

  /**
   * Levels at or above Log.WARN return true at once; ERROR (6) passes directly, while DEBUG (3)
   * and INFO (4) depend on Log.isLoggable for the decoded tag.
   */
  public static boolean isLoggable(int minimumLogLevel) {
    return minimumLogLevel >= Log.WARN
        || Log.isLoggable(Strings.StringDecoder.decode(""), minimumLogLevel);
  }

    /**
     * No isLoggable gate here; str and th always reach zze.zzb, and every code except 3 also
     * reaches zzt.zzo().J4fluk.
     */
    public static void logError(int i, Throwable th, String str) {
        LogUtil.info(StringDecoder.decode("") + i);
        zze.zzb(str, th);
        if (i != 3) {
            zzt.zzo().J4fluk(th, str);
        }
    }

    /**
     * When z is true one message is logged and zzay.zzb() is skipped; otherwise zzay.zzb() runs
     * first and the message includes the context's display string.
     */
    public static void logInit(Context context, boolean z) {
        if (z) {
            LogUtil.info(StringDecoder.decode(""));
            return;
        }
        zzay.zzb();
        String displayString = DisplayUnits.getDisplayString(context);
        LogUtil.info(StringDecoder.decode("") + displayString + StringDecoder.decode(""));
    }
}
