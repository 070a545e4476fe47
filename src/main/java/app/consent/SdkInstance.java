/*
 * Base class whose methods all do nothing. Subclasses override only the hooks they need, such as
 * error, theme, typeface, listener and ad-result callbacks.
 */
package app.consent;

import android.graphics.Typeface;

import ads.core.AdHolder;

public abstract class SdkInstance {

    public void reportError(Throwable error) {
    }

    public void dispose() {
    }

    public void clear() {
    }

    public void setTheme(int value) {
    }

    public void setTypeface(Typeface typeface, boolean enabled) {
    }

    public void setEnabled(boolean enabled) {
    }

    public void addListener(AdHolder listener) {
    }

    public void onAdClicked() {
    }

    public void onAdResult(boolean failed) {
    }

    public void initialize() {
    }

    public void onError(
            Throwable error) { /* ignored */
    }
}
