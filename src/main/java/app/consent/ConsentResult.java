/*
 * Immutable result of a consent fetch: an integer status code, the privacy-options requirement
 * status, and error details that are null when the config carried no message.
 */
package app.consent;

import androidx.annotation.Nullable;

import com.google.android.ump.ConsentInformation;

public final class ConsentResult {

    public final int code;
    public final ConsentInformation.PrivacyOptionsRequirementStatus status;
    @Nullable
    public final ErrorResult details;

    public ConsentResult(
            int code,
            ConsentInformation.PrivacyOptionsRequirementStatus status,
            ErrorResult details
    ) {
        this.code = code;
        this.status = status;
        this.details = details;
    }
}
