/*
 * Keeps only the application context of the given Context, failing fast through Preconditions if
 * either the argument or its application context is null.
 */
package app.analytics2;

import android.content.Context;

import app.signin.Preconditions;

public final class ContextHolder {
    public final Context appContext;

    public ContextHolder(Context context) {
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.appContext = applicationContext;
    }
}
