/*
 * Combines three suppliers into one that produces a ConsentState holding the preferences wrapper
 * and the info requester.
 */
package app.consent;

public final class ConsentStateProvider implements WebViewSupplier {
  public final WebViewSupplier infoProvider;
  public final WebViewSupplier stateProvider;
  public final WebViewSupplier formProvider;

  public ConsentStateProvider(
      WebViewSupplier infoProvider,
      WebViewSupplier stateProvider,
      WebViewSupplier formProvider
  ) {
    this.infoProvider = infoProvider;
    this.stateProvider = stateProvider;
    this.formProvider = formProvider;
  }

  @Override
  public final Object createWebView() {
    // Each call invokes the suppliers in field order and returns a new state. LazyProvider.of can
    // wrap this supplier so later calls reuse the first result.
    com.google.android.gms.internal.consent_sdk.SXt7_2 preferences =
        (com.google.android.gms.internal.consent_sdk.SXt7_2) infoProvider.createWebView();
    ConsentInfoRequester settings = ((SessionProviderFactory) stateProvider).createWebView();
    PendingState pendingState = (PendingState) formProvider.createWebView();
    return new ConsentState(preferences, settings);
  }
}
