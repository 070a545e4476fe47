/*
 * Supplies the context's ApplicationInfo, taking the context from a wrapped provider on each call
 * and failing through ProviderChecks if the info is null.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class ApplicationInfoSupplier implements ContextProvider2 {
    public final Provider2 contextSupplier;

    @Override
    public final ApplicationInfo get() {
        Context context = (Context) this.contextSupplier.get();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        ProviderChecks.requireNonNull(applicationInfo);
        return applicationInfo;
    }

    public ApplicationInfoSupplier(Provider2 variable) {
        this.contextSupplier = variable;
    }
}
