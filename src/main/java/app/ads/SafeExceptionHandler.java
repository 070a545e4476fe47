/*
 * Uncaught-exception handler that first asks the crash reporter to report the throwable, then
 * forwards it to the previous default handler when there is one. A failure during reporting is
 * logged and swallowed, so the original exception still reaches the default handler.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class SafeExceptionHandler implements Thread.UncaughtExceptionHandler {
    public final CrashReporter crashReporter;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public SafeExceptionHandler(CrashReporter crashReporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.crashReporter = crashReporter;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            crashReporter.reportIfFromAds(ex);
        } catch (Throwable reportError) {
            try {
                LogUtil.error(StringDecoder.decode(""));
            } finally {
                Thread.UncaughtExceptionHandler handler = defaultHandler;
                if (handler != null) handler.uncaughtException(thread, ex);
            }
            return;
        }

        Thread.UncaughtExceptionHandler handler = defaultHandler;
        if (handler != null) handler.uncaughtException(thread, ex);
    }
}
