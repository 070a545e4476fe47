/*
 * Value key pairing an Android Context with optional ContextSettings; equality and hashing cover
 * both parts, so it can serve as a map key against any AbstractContextHolder.
 */
package app.analytics;

import android.content.Context;

import javax.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

public final class ContextKey extends AbstractContextHolder {
    /**
     * Must not be null: equals, hashCode and toString all dereference it.
     */
    public final Context context;
    public final ContextSettings user;

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any AbstractContextHolder through its getters, not only with other
        // ContextKey objects.
        if (o instanceof AbstractContextHolder) {
            AbstractContextHolder other = (AbstractContextHolder) o;
            if (this.context.equals(other.getContext())) {
                ContextSettings settings = this.user;
                // Null settings on both sides count as equal; one null and one set do not.
                if (settings == null ? other.getSettings() == null : settings.equals(other.getSettings())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.context.hashCode();
        // Mixes in the context hash, e.g. with hash h the value is (h ^ 1000003) * 1000003,
        // wrapping on int overflow.
        int i2 = (i ^ 1000003) * 1000003;
        ContextSettings settings = this.user;
        // Null settings add 0, matching the null check in equals so equal keys hash equally.
        return i2 ^ (settings == null ? 0 : settings.hashCode());
    }

    public ContextKey(Context context, @Nullable ContextSettings settings) {
        this.context = context;
        this.user = settings;
    }

    @Override
    @Nullable
    public final ContextSettings getSettings() {
        return this.user;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final String toString() {
        String contextString = this.context.toString();
        // String.valueOf turns null settings into the text "null" rather than throwing.
        String settingsString = String.valueOf(this.user);
        return new StringBuilder().append(BarcodeHelper.getString("")).append(contextString).append(BarcodeHelper.getString("")).append(settingsString).append(BarcodeHelper.getString("")).toString();
    }
}
