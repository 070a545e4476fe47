/*
 * Process-wide dependency graph for the consent flow, built once from the Application and then
 * reached through getInstance. The constructor creates each supplier only after the suppliers it
 * takes, and several are wrapped with LazyProvider.of. getSettings and getStore pull a
 * ConsentState and a PendingState out of the graph on demand.
 */
package app.consent;

import android.app.Application;
import android.content.Context;

import java.util.Objects;

import app.ads.KeyBuilder;
import defaults.DefaultBindings;
import reporting.ErrorReporter;
import app.datamatrix.BarcodeHelper;

public final class ConsentComponent extends SdkInstance {
    public final ConstantSupplier appContext;
    public final WebViewSupplier configProvider;
    public final ConsentRequesterProvider requesterProvider;
    public final AppSettingsFactory requestFactory;
    public final BundleFactory responseFactory;
    public final SessionProviderFactory fetcherFactory;
    public final AppContextFactory appContextFactory;
    public final WebViewSupplier settingsProvider;
    public final WebViewSupplier dialogProvider;
    public final ErrorReporter errorReporter;
    public final WebViewSupplier cacheProvider;
    public final WebViewSupplier formProvider;
    /**
     * Reference to this component, set by field initialization before the constructor body runs.
     */
    public final ConsentComponent self = this;

    public static ConsentComponent instance;

    /**
     * Locking on the class means concurrent first calls create only one instance; later calls
     * return that instance whatever context they pass.
     */
    public static ConsentComponent getInstance(Context context) {
        synchronized (ConsentComponent.class) {
            if (instance == null) {
                // The application context is kept rather than the passed context, so an Activity
                // passed in is not retained.
                Application app = (Application) context.getApplicationContext();
                Objects.requireNonNull(app);
                instance = new ConsentComponent(app);
            }
            return instance;
        }
    }

    public final ConsentState getSettings() {
        // Whatever the form supplier yields is cast to ConsentState.
        return (ConsentState) this.formProvider.createWebView();
    }

    public final PendingState getStore() {
        return (PendingState) this.dialogProvider.createWebView();
    }

    public ConsentComponent(Application application) {
        // A null application skips all wiring and throws NullPointerException.
        if (application != null) {
            this.appContext = new ConstantSupplier(application);
            // configProvider is handed to several later factories, so it must exist before them.
            this.configProvider = LazyProvider.of(new AppProviderFactory(this.appContext));
            this.settingsProvider = LazyProvider.of(BarcodeHelper.defaultSupplier);
            this.errorReporter = new ErrorReporter(this);
            com.facebook.appevents.ObtS3B_2 bindings = DefaultBindings.BINDING;
            this.dialogProvider = LazyProvider.of(new KeyBuilder(this.errorReporter, bindings, 9, null));
            this.appContextFactory = new AppContextFactory(this.appContext);
            this.requesterProvider = new ConsentRequesterProvider(this.appContext, this.appContextFactory, this.configProvider);
            this.cacheProvider = LazyProvider.of(new com.facebook.appevents.VRf_2(bindings));
            this.requestFactory = new AppSettingsFactory(this.appContext, this.configProvider);
            this.responseFactory = new BundleFactory(this.cacheProvider, this.requestFactory, this.configProvider);
            // fetcherFactory takes nearly every earlier supplier, so it is built after them, and
            // formProvider, which is built from it, comes last.
            this.fetcherFactory = new SessionProviderFactory(this.appContext, this.settingsProvider, this.configProvider, this.dialogProvider, this.requesterProvider, this.responseFactory, this.cacheProvider);
            this.formProvider = LazyProvider.of(new ConsentStateProvider(this.configProvider, this.fetcherFactory, this.dialogProvider));
            return;
        }
        throw new NullPointerException(BarcodeHelper.decode(""));
    }
}
