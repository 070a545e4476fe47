package app.consent;

import app.strings.StringTable;

import crypto.ProviderFactory;

public final class ConsentFormComponent {
    public final DelegatingProvider sharedState;
    public final ConstantSupplier httpClientHolder;
    public final ServiceProvider requestProvider;
    public final ConsentDialogProvider dialogProvider;

    public ConsentFormComponent(ConsentComponent module, ErrorResult httpModule) {
        WebViewSupplier scheduler = LazyProvider.of(new ProviderFactory(module.appContext, 1));
        if (httpModule == null) {
            throw new NullPointerException(StringTable.BarcodeHelper.decode(""));
        } else {
            this.httpClientHolder = new ConstantSupplier(httpModule);
            this.sharedState = new DelegatingProvider();
            this.requestProvider = new ServiceProvider(module.appContext, scheduler, module.cacheProvider, module.requestFactory, this.sharedState, module.configProvider);
            this.dialogProvider = new ConsentDialogProvider(scheduler, this.requestProvider);
            WebViewSupplier settingsProvider = module.settingsProvider;
            WebViewSupplier managerProvider = LazyProvider.of(new ManagerProvider(module.appContext, settingsProvider, scheduler, module.configProvider, this.httpClientHolder, this.dialogProvider));
            // The delegate may only be set once
            if (this.sharedState.delegate != null) {
                throw new IllegalStateException();
            } else {
                this.sharedState.delegate = managerProvider;
            }
        }
    }
}
