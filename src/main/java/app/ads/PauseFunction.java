/*
 * Transformer that pauses an ad view and returns the session keys created by the factory, whatever
 * the input.
 */
package app.ads;

import com.google.android.gms.internal.ads.LNgb1_2;

public final class PauseFunction implements Transformer2 {
    public final AdView2 webView;
    public final LNgb1_2 config;
    public final ComponentFactory4 callback;

    public PauseFunction(AdView2 view, LNgb1_2 adConfig, ComponentFactory4 factory) {
        this.webView = view;
        this.config = adConfig;
        this.callback = factory;
    }

    @Override
    public final Object apply(Object obj) {
        AdView2 view = this.webView;
        LNgb1_2 adConfig = this.config;
        ComponentFactory4 factory = this.callback;
        // The extra preparation runs only when this config flag is set; beforePause and then
        // onPause always run before the keys are created.
        if (adConfig.VTPX2T) {
            view.preparePause();
        }
        view.beforePause();
        view.onPause();
        return factory.createSessionKeys();
    }
}
