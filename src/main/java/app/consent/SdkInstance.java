package app.consent;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;

import ads.core.AdLoader;

import java.util.Objects;

public abstract class SdkInstance {

    public static SdkImpl instance;

    public abstract ConsentState getSettings();

    public abstract PendingState getStore();

    public abstract void reportError(Throwable error);

    public abstract void dispose();

    public abstract void clear();

    public abstract void setTheme(int value);

    public abstract void setTypeface(Typeface typeface, boolean enabled);

    public abstract void setEnabled(boolean enabled);

    public abstract void addListener(AdLoader listener);

    public abstract void initialize();

    public void onError(
            Throwable error) { /* ignored */
    }

    public static SdkInstance getInstance(Context context) {
        synchronized (SdkInstance.class) {
            if (instance == null) {
                Application app = (Application) context.getApplicationContext();
                Objects.requireNonNull(app);
                instance = new SdkImpl(app);
            }
            return instance;
        }
    }
}
