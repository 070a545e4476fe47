/*
 * A ContextWrapper built with no base context whose five overridden accessors each throw
 * NullPointerException. It also has a static helper that picks which context to use.
 */
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

public final class SafeContextWrapper extends ContextWrapper {
    /**
     * Returns the base context for an instance of this class. Otherwise it returns the application
     * context, falling back to the argument itself when that is null.
     */
    public static Context unwrapApplicationContext(Context context) {
        if (context instanceof SafeContextWrapper) {
            return ((SafeContextWrapper) context).getBaseContext();
        }
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }

    @Override
    public final Context getApplicationContext() { throw null; }
    @Override
    public final synchronized ApplicationInfo getApplicationInfo() { throw null; }
    @Override
    public final synchronized String getPackageName() { throw null; }
    @Override
    public final synchronized String getPackageResourcePath() { throw null; }
    @Override
    public final synchronized void startActivity(Intent intent) { throw null; }

    protected SafeContextWrapper() {
        super(null);
    }
}
