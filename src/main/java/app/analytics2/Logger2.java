/*
 * Routes measurement log messages through nine LogDispatcher fields, each fixed to one priority
 * and two flags. log writes to logcat when the tag's level allows it. For priorities 5 and above,
 * it also submits a StatsWriteTask to the core's executor, but only once the executor reports
 * finished. formatMessage and formatValue join a message and up to three arguments into one
 * string; when sanitizing, numbers become digit ranges and unwrapped objects become fixed text.
 * getLogTag lazily fixes the tag from the core's app id.
 */
package app.analytics2;

import app.strings.StringTable;

import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

/**
 * Measurement Logger component.
 */
public final class Logger2 extends CompletableTask {

  /**
   * Set once by getLogTag under the instance lock and reused on every later call.
   */
  public String logTag;
  public char separator = '\0';
  public long startTimeMillis = -1L;

  /**
   * The first argument is the android.util.Log priority: 6 error, 5 warn, 4 info, 3 debug, 2
   * verbose.
   */
  public final LogDispatcher errorLogger = new LogDispatcher(this, 6, false, false);
  public final LogDispatcher errorRawLogger = new LogDispatcher(this, 6, true, false);
  public final LogDispatcher errorSecureLogger = new LogDispatcher(this, 6, false, true);
  public final LogDispatcher warnLogger = new LogDispatcher(this, 5, false, false);
  public final LogDispatcher warnRawLogger = new LogDispatcher(this, 5, true, false);
  public final LogDispatcher warnSecureLogger = new LogDispatcher(this, 5, false, true);
  public final LogDispatcher infoLogger = new LogDispatcher(this, 4, false, false);
  public final LogDispatcher debugLogger = new LogDispatcher(this, 3, false, false);
  public final LogDispatcher verboseLogger = new LogDispatcher(this, 2, false, false);

  /**
   * Returns the log tag, taken from the app id when one is set.
   *
   * @return logTag
   */
  @EnsuresNonNull("logTagDoNotUseDirectly")
  public final String getLogTag() {
    // Synchronized so that concurrent first calls settle on one tag. When no app id is set, the
    // registrar's context must be non-null before the fallback tag is used.
    synchronized (this) {
      if (this.logTag == null) {
        String appId = this.core.gmpAppId;
        if (appId != null) {
          this.logTag = appId;
        } else {
          Objects.requireNonNull(this.core.eventRegistrar.context);
          this.logTag = StringTable.BarcodeHelper.decode("");
        }
      }
      Validation.Preconditions.checkNotNull(this.logTag);
      return this.logTag;
    }
  }

  /**
   * @param value Wrapped as {@link NamedString}
   * @return wrapped {@link NamedString}, or null for a null value
   */
  public static Object wrapSensitive(String value) {
    // Null passes through, so formatValue prints it as an empty string. Any other value is
    // wrapped, so formatValue prints it unchanged even when sanitizing.
    if (value == null) {
      return null;
    }
    return new NamedString(value);
  }

  /**
   * Writes the message to logcat and, from level 5 on, hands it to the executor.
   *
   * @param priority logLevel
   */
  public final void log(
          int priority, boolean noLogcat, boolean noDelivery,
          String msg, Object arg1, Object arg2, Object arg3) {
    // Logcat output and delivery are decided separately, so a message can go to either, both or
    // neither.
    boolean performLogCat = !noLogcat;
    // Example: priority 4 with noDelivery false is still only written to logcat, because delivery
    // needs priority 5 or above.
    boolean performServerNotification = !noDelivery && priority >= 5;
    // Logcat text is always formatted without sanitizing.
    if (performLogCat && Log.isLoggable(getLogTag(), priority)) {
      final String logVal = formatMessage(false, msg, arg1, arg2, arg3);
      Log.println(priority, getLogTag(), logVal);
    }
    if (performServerNotification) {

      // Delivery requires a non-null message. With no executor, or before the executor reports
      // finished, the message is dropped and an error line goes to logcat.
      Validation.Preconditions.checkNotNull(msg);
      final TaskDispatcher executor = this.core.executor;
      if (executor == null) {
        Log.println(6, getLogTag(),
            StringTable.BarcodeHelper.decode(""));
        return;
      } else if (!executor.isFinished()) {

        Log.println(
            6, getLogTag(), StringTable.BarcodeHelper.decode(""));
        return;
      } else {

        // Levels above 8 are sent as level 8.
        int adjustedPriority = priority >= 9 ? 8 : priority;
        // Example: priority 9 is submitted as 8, and priority 6 is submitted as 6.
        executor.submit(new StatsWriteTask(this, adjustedPriority, msg, arg1, arg2, arg3));
      }
    }
  }


  /**
   * A null argument becomes an empty string, which formatMessage then skips along with its
   * delimiter.
   */
  public static String formatValue(boolean sanitize, Object rawObject) {
    if (rawObject == null) {
      return "";
    }

    // Integers are logged like longs.
    if (rawObject instanceof Integer) {
      rawObject = (long) (Integer) rawObject;
    }
    // Sanitized longs are shown as the range of numbers with the same digit count.
    if (rawObject instanceof Long) {
      if (!sanitize) {
        return rawObject.toString();
      }
      final Long rawLong = (Long) rawObject;
      long absVal = Math.abs(rawLong);

      // Absolute values below 100 are shown as they are. For example, 4321 has four digits, so it
      // is shown as base 1000 and max 9999 joined by a separator text. A negative value gets a
      // prefix before both bounds.
      if (absVal < 100) {
        return rawObject.toString();
      }

      final String prefix = rawObject.toString().charAt(0) == '-' ?
              StringTable.BarcodeHelper.decode("") :
              "";
      String numAbsStr = String.valueOf(Math.abs(rawLong));
      // Math.pow works in double, so Math.round brings the result back to a long; length - 1 is
      // the exponent of the smallest number with that many digits.
      long base = Math.round(Math.pow(10, numAbsStr.length() - 1));
      long max = Math.round(Math.pow(10, numAbsStr.length()) + -1.0);
      return prefix + base + StringTable.BarcodeHelper.decode("")
              + prefix + max;
    }

    // These types don't need to be cleaned.
    if (rawObject instanceof Boolean) {
      return rawObject.toString();
    }

    if (rawObject instanceof Throwable) {
      Throwable throwable = (Throwable) rawObject;
      // When sanitizing, only the exception's class name is kept and its message is dropped.
      StringBuilder sb = new StringBuilder(
              sanitize ?
                      throwable.getClass().getName() :
                      throwable.toString());
      // Frames are compared by package: the text before the last dot of the frame's class name
      // must equal MeasurementCore's package.
      String logInternalClassName = getParentName(MeasurementCore.class.getCanonicalName());
      // Append the first stack frame from the measurement package.
      for (StackTraceElement elt : throwable.getStackTrace()) {
        // Native frames are skipped. Only the first matching frame is appended, and nothing is
        // appended when no frame matches.
        if (!elt.isNativeMethod()) {
          String className = elt.getClassName();

          if (className != null && getParentName(className).equals(logInternalClassName)) {
            sb.append(StringTable.BarcodeHelper.decode(""));
            sb.append(elt);
            break;
          }
        }
      }
      return sb.toString();
    }

    // Wrapped strings are logged as they are.
    if (rawObject instanceof NamedString) {
      return ((NamedString) rawObject).value;
    }

    // When sanitizing, any other type is replaced by fixed text, so only numbers, booleans,
    // throwables and wrapped strings show their content.
    if (sanitize) {
      return StringTable.BarcodeHelper.decode("");
    } else {
      return rawObject.toString();
    }
  }

  /**
   * Returns the text before the last '.' (character 46), the whole string when there is no dot,
   * and an empty string for null or empty input. For example, a.b.C gives a.b.
   */
  public static String getParentName(String str) {
    if (TextUtils.isEmpty(str)) {
      return "";
    }
    final int lastIndex = str.lastIndexOf(46);
    return lastIndex != -1 ? str.substring(0, lastIndex) : str;
  }

  /**
   * Joins the message and its formatted arguments.
   *
   * @param arg3 Sensitive strings must be wrapped using {@link #wrapSensitive}
   * @return formatted message
   */
  public static String formatMessage(boolean sanitize, String format,

                                      Object arg1, Object arg2, Object arg3) {
    if (format == null) {
      format = "";
    }
    // Get formatted args
    String arg1FormattedValue = formatValue(sanitize, arg1);
    String arg2FormattedValue = formatValue(sanitize, arg2);

    String arg3FormattedValue =
            formatValue(
                    sanitize, arg3);

    StringBuilder formattedLogMessage = new StringBuilder();
    String delim = "";
    // Each part is added only when it is non-empty, and a delimiter goes before a part only after
    // an earlier part, so empty arguments leave no stray separators.
    if (!TextUtils.isEmpty(format)) {
      formattedLogMessage.append(format);
      delim = StringTable.BarcodeHelper.decode("");
    }
    if (!TextUtils.isEmpty(arg1FormattedValue)) {
      formattedLogMessage.append(delim).append(arg1FormattedValue);
      delim = StringTable.BarcodeHelper.decode("");
    }
    if (!TextUtils.isEmpty(arg2FormattedValue)) {
      formattedLogMessage.append(delim).append(arg2FormattedValue);
      delim = StringTable.BarcodeHelper.decode("");
    }
    if (!TextUtils.isEmpty(arg3FormattedValue)) {
      formattedLogMessage.append(delim).append(arg3FormattedValue);
    }

    return formattedLogMessage.toString();
  }

  @Override
  public final boolean isReady() {
    return false;
  }

  public final LogDispatcher getInfoLogger() {
    return this.infoLogger;
  }

  public final LogDispatcher getWarnLogger() {
    return this.warnLogger;
  }

  public final LogDispatcher getWarnSecureLogger() {
    return this.warnSecureLogger;
  }

  public final LogDispatcher getWarnRawLogger() {
    return this.warnRawLogger;
  }

  public final LogDispatcher getErrorLogger() {
    return this.errorLogger;
  }

  public final LogDispatcher getVerboseLogger() {
    return this.verboseLogger;
  }

  public final LogDispatcher getDebugLogger() {
    return this.debugLogger;
  }

  /**
   * Passed to CompletableTask, whose core supplies gmpAppId, the event registrar's context and the
   * executor used by log.
   */
  public Logger2(MeasurementCore storage) {
    super(storage);
  }
}
