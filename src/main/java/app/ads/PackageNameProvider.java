/*
 * Supplies the app's package name from the context of the wrapped provider. get casts that
 * provider to ContextSupplier, so a provider of any other type fails with ClassCastException.
 */
package app.ads;

public final class PackageNameProvider implements Provider2 {
    public final ValueProvider3 provider;

    public PackageNameProvider(ValueProvider3 valueProvider3) {
        this.provider = valueProvider3;
    }

    @Override // app.ads.Provider2
    public final String get() {
        String packageName = ((ContextSupplier)this.provider).getContext().getPackageName();
        NullChecks.ensureNotNull(packageName);
        return packageName;
    }
}
