/*
 * Bridges a UriListServiceStub to an UpdateClickUrlCallback: a URI list becomes a success carrying
 * its first entry, and an action string becomes a failure reason.
 */
package app.ads;

import android.net.Uri;

import com.google.android.gms.ads.query.UpdateClickUrlCallback;

import java.util.List;

public final class ClickUrlCallbackAdapter extends UriListServiceStub {
  public final UpdateClickUrlCallback callback;

  public ClickUrlCallbackAdapter(UpdateClickUrlCallback displayer) {
    this.callback = displayer;
  }

  @Override
  public final void onItems(List uris) {
    // Only index 0 is used, and an empty list throws instead of reporting success.
    this.callback.onSuccess((Uri) uris.get(0));
  }

  @Override
  public final void onAction(String reason) {
    this.callback.onFailure(reason);
  }
}
