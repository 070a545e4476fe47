/*
 * Binds a fixed level and two flags to a Logger2 so callers pass only a message and up to three
 * arguments. Each method forwards to delegate.log, filling unused argument slots with null.
 */
package app.analytics2;

public final class LogDispatcher {
    public final Logger2 delegate;
    /**
     * Sent with enabled and verbose on every call, in that order, ahead of the message.
     */
    public final int level;
    public final boolean enabled;
    public final boolean verbose;

    public LogDispatcher(Logger2 delegate, int level, boolean enabled, boolean verbose) {
        this.delegate = delegate;
        this.level = level;
        this.enabled = enabled;
        this.verbose = verbose;
    }

    public final void logValue(String message, Object value) {
        this.delegate.log(this.level, this.enabled, this.verbose, message, value, null, null);
    }

    public final void logThreeValues(String message, Object arg1, Object arg2, Object arg3) {
        this.delegate.log(this.level, this.enabled, this.verbose, message, arg1, arg2, arg3);
    }

    public final void logMessage(String message) {
        this.delegate.log(this.level, this.enabled, this.verbose, message, null, null, null);
    }

    public final void logTwoValues(String message, Object arg1, Object arg2) {
        this.delegate.log(this.level, this.enabled, this.verbose, message, arg1, arg2, null);
    }
}
