/*
 * When told it has finished, attaches a visibility tracker to the held web view's client, but only
 * if that client is not null.
 */
package app.ads;

public final class ComponentReleaser implements Completable {
    public final AdWebView adWebView;

    public ComponentReleaser(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override // app.ads.Completable
    public final void onFinished() {
        AdWebView adWebView = this.adWebView;
        if (adWebView.getViewClient() != null) {
            ((AdWebViewClient) adWebView.getViewClient()).attachVisibilityTracker();
        }
    }
}
