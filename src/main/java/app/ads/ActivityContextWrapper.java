/*
 * Keeps the application context as the wrapped base while holding on to the context it was given,
 * and to that context's activity if it is one. setBaseContext refreshes all three fields.
 * startActivity prefers the activity, and getSystemService always asks the given context.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

import androidx.annotation.Nullable;

public final class ActivityContextWrapper extends MutableContextWrapper {
    public Context appContext;
    @Nullable public Activity activity;
    public Context baseContext;

    public ActivityContextWrapper(Context base) {
        super(base);
        // super already received base, but setBaseContext must run so the three fields are filled
        // and the wrapped base is replaced by the application context.
        setBaseContext(base);
    }

    @Override
    public final void setBaseContext(Context base) {
        appContext = base.getApplicationContext();
        activity = (base instanceof Activity) ? (Activity) base : null;
        this.baseContext = base;
        super.setBaseContext(appContext);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Without an activity the intent is started from the application context, and setFlags
            // overwrites any flags the caller had already set rather than adding to them.
            intent.setFlags(268435456);
            appContext.startActivity(intent);
        }
    }

    @Override
    public final Object getSystemService(String name) {
        // Services are resolved by the context the caller passed, not by the application context
        // that is the wrapped base.
        return baseContext.getSystemService(name);
    }
}
