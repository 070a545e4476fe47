/*
 * Abstract holder that subclasses fill in with an Android Context and an optional settings
 * Supplier.
 */
package app.analytics;

import android.content.Context;

import javax.annotation.Nullable;

public abstract class AbstractContextHolder {
    public abstract Context getContext();

    @Nullable
    public abstract Supplier getSettings();
}
