package app.consent;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import ads.core.AdHolder;

import java.util.Objects;

public abstract class SdkInstance {

    public static SdkInstance instance;

    public ConsentState getSettings() {
        return null;
    }

    public PendingState getStore() {
        return null;
    }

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

    public static SdkInstance getInstance(Context context) {
        synchronized (SdkInstance.class) {
            if (instance == null) {
                Application app = (Application) context.getApplicationContext();
                Objects.requireNonNull(app);
                instance = new ConsentComponent(app);
            }
            return instance;
        }
    }
}
