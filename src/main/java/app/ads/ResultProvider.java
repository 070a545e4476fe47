/*
 * SignalComponents extension with one method that returns an ErrorReportingListener.
 */
package app.ads;

public interface ResultProvider extends SignalComponents {
    ErrorReportingListener fetchResult();
}
