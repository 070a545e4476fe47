/*
 * Routes fullscreen ad lifecycle callbacks to the four collaborators given at construction. Closed
 * and ready events change the SignalHolder's state. Click and left-app events go to the
 * ListenerRegistry2, and impression and reward go to the RewardHandler. A load failure triggers
 * the ClickListenerAdapter. The error, opened, request and shown callbacks do nothing.
 */
package app.ads;

public final class AdListenerAdapter extends RemoteStub {
    public final SignalHolder stateHandler;
    public final ClickListenerAdapter clickHandler;
    public final ListenerRegistry2 completionHandler;
    public final RewardHandler dataHandler;

    public AdListenerAdapter(SignalHolder signalHolder, ClickListenerAdapter clickListenerAdapter, ListenerRegistry2 listenerRegistry2, RewardHandler rewardHandler) {
        stateHandler = signalHolder;
        clickHandler = clickListenerAdapter;
        completionHandler = listenerRegistry2;
        dataHandler = rewardHandler;
    }

    @Override
    public final void onAdClicked(ObjectWrapper.FullscreenCallback fullscreenCallback) {
        // A click reaches the registry as notifyClosed; clickHandler is not called for clicks.
        completionHandler.notifyClosed();
    }

    @Override
    public final void onAdClosed(ObjectWrapper.FullscreenCallback fullscreenCallback) {
        // Closing sets state code 4 on the holder; onAdReady resets the holder through clearState.
        stateHandler.setState(4);
    }

    @Override
    public final void onAdError(ObjectWrapper.FullscreenCallback fullscreenCallback, int i) {
    }

    @Override
    public final void onAdImpression(ObjectWrapper.FullscreenCallback fullscreenCallback) {
        dataHandler.handleImpression();
    }

    @Override
    public final void onAdLoadFailed(ObjectWrapper.FullscreenCallback fullscreenCallback) {
        // The click adapter's onAdClicked is the only receiver of load failures.
        clickHandler.onAdClicked();
    }

    @Override
    public final void onAdLeftApp() {
        // Leaving the app is passed to the registry as notifyLoaded.
        completionHandler.notifyLoaded();
    }

    @Override
    public final void onAdOpened(ObjectWrapper.FullscreenCallback fullscreenCallback) {
    }

    @Override
    public final void onAdReady(ObjectWrapper.FullscreenCallback fullscreenCallback) {
        stateHandler.clearState();
    }

    @Override
    public final void onAdRequest(ObjectWrapper.FullscreenCallback fullscreenCallback) {
    }

    @Override
    public final void onAdRewarded(ObjectWrapper.FullscreenCallback fullscreenCallback, RewardItem2 rewardItem2) {
        dataHandler.handleReward(rewardItem2);
    }

    @Override
    public final void onAdShown() {
    }
}
