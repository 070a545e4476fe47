/*
 * Completion hook: when its web view has a client, it casts that client to AdWebViewClient and
 * tells it to attach its visibility tracker.
 */
package app.ads;

public final class ListenerNotifier3 implements Completable {
    public final AdWebView owner;

    public ListenerNotifier3(AdWebView adWebView) {
        this.owner = adWebView;
    }

    @Override
    public final void onFinished() {
        AdWebView adWebView = this.owner;
        if (adWebView.getWebViewClient() != null) {
            ((AdWebViewClient) adWebView.getWebViewClient()).attachVisibilityTracker();
        }
    }
}
