package app.ads;

/**
 * Calls attachVisibilityTracker on the AdView2's AdWebViewClient when it has one.
 */
public final class ViewDestroyer implements Completable {
    public final AdView2 adView;

    public ViewDestroyer(AdView2 adView) {
        this.adView = adView;
    }

    @Override
    public void onFinished() {
        if (adView.getWebViewClient() != null) {
            AdWebViewClient adWebViewClient = (AdWebViewClient) adView.getWebViewClient();
            adWebViewClient.attachVisibilityTracker();
        }
    }
}
