/*
 * Immutable pair of a nullable error detail string and a label, both fixed at construction.
 */
package app.consent;

import androidx.annotation.Nullable;

public final class ErrorResult {

    @Nullable
    public final String errorDetail;

    public final String label;

    public ErrorResult(@Nullable String errorDetail, String label) {
        this.errorDetail = errorDetail;
        this.label = label;
    }
}
