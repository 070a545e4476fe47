/*
 * Declares a chainable builder for error reports. Each with, set and mark method returns the
 * builder. The two is-methods read back the loaded and failed marks.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;

public interface ErrorReportBuilder {

    ErrorReportBuilder withAdError(zze error);

    ErrorReportBuilder withAdRequest(AdRequestInfo request);

    ErrorReportBuilder withThrowable(Throwable error);

    ErrorReportBuilder withMessage(String message);

    ErrorReportBuilder withAdUnit(String adUnit);

    ErrorReportBuilder withErrorCode(int code);

    ErrorReportBuilder withDomain(String domain);

    ErrorReportBuilder setCancelled(boolean cancelled);

    ErrorReportBuilder markLoaded();

    ErrorReportBuilder markFailed();

    boolean isLoaded();

    boolean isFailed();

    /**
     * The result may be null, so callers must check it before use.
     */
    @Nullable
    AdConfigSnapshot build();
}
