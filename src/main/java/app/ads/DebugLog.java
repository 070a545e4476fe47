/*
 * Builds log lines prefixed with the thread id and the calling class and method. formatMessage
 * first formats the message with the US locale. It then walks the current stack from index 2,
 * skipping DebugLog's own frames, to find the first outside caller. debug runs it only when
 * verbose logging (level 2) is enabled for the tag.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.util.Log;

import java.util.Locale;

public final class DebugLog {
	public static final boolean isDebugLoggable = Log.isLoggable(Strings.StringDecoder.decode(""), 2);
	public static final String CLASS_NAME = DebugLog.class.getName();

	public static void debug(String format, Object... args) {
		if (isDebugLoggable) { 
			formatMessage(format, args);
		}
	} 

	public static String formatMessage(String message, Object... args) {
		message = String.format(Locale.US, message, args);
		String callerInfo;
		Throwable throwable = new Throwable();
		StackTraceElement[] stackTrace = throwable.fillInStackTrace().getStackTrace();
		int i = 2;
		while (true) {
			if (i >= stackTrace.length) {
				// If no frame outside DebugLog is found, a fixed text is used for the caller.
				callerInfo = Strings.StringDecoder.decode("");
				break;
			} 
			if (stackTrace[i].getClassName().equals(CLASS_NAME)) {
				i++;
				continue; 
			}

			String className = stackTrace[i].getClassName();
			// Keeps the part after the last dot and then after the last '$', so a.b.Outer$Inner
			// gives Inner.
			String simpleName = className.substring(className.lastIndexOf('.') + 1);
			String innerClassIndex = simpleName.substring(simpleName.lastIndexOf('$') + 1);
			String methodName = stackTrace[i].getMethodName();
			
			callerInfo = formula.builtins.StatusMessageFormatter.format("", Logger2.Base64Encoder.encode(innerClassIndex), methodName);
			break;
		}
		
		return String.format(Locale.US, Strings.StringDecoder.decode(""), Thread.currentThread().getId(), callerInfo, message);
	}
}
