/*
 * When applied, pauses an ad web view and returns the session's result; the input argument is
 * ignored.
 */
package app.ads;

import com.google.android.gms.internal.ads.LNgb1_2;

public final class PauseAction implements Transformer2 {
    public final AdWebView session;

    public final LNgb1_2 options;

    public final AbstractAdSession callbacks;

    public PauseAction(AdWebView adWebView, LNgb1_2 options, AbstractAdSession callbacks) {
        this.session = adWebView;
        this.options = options;
        this.callbacks = callbacks;
    }

    @Override
    public final Object apply(Object input) {
        AdWebView adWebView = this.session;
        LNgb1_2 adOptions = this.options;
        AbstractAdSession adSession = this.callbacks;
        // beforePause runs only when the options flag VTPX2T is set, and always ahead of
        // pauseContent and onPause.
        if (adOptions.VTPX2T) {
            adWebView.beforePause();
        }
        adWebView.pauseContent();
        adWebView.onPause();
        return adSession.getResult();
    }
}
