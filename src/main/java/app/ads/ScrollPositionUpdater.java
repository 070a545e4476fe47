/*
 * Keeps an overlay window aligned with an anchor view as its container scrolls. On each scroll
 * callback it reads the anchor's visible rectangle and sets the shared layout parameters' y to the
 * anchor's bottom or top edge minus offset. It then pushes the change through the WindowManager.
 */
package app.ads;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/** Repositions the overlay view to follow the anchor on scroll. */
public final class ScrollPositionUpdater implements ViewTreeObserver.OnScrollChangedListener {

  public final View anchorView;
  public final AdView2 host;
  public final String position;
  public final android.view.WindowManager.LayoutParams layoutParams;
  public final int offset;
  public final WindowManager windowManager;

  public ScrollPositionUpdater(
      View anchorView,
      AdView2 host,
      String position,
      android.view.WindowManager.LayoutParams layoutParams,
      int offset,
      WindowManager windowManager) {
    this.anchorView = anchorView;
    this.host = host;
    this.position = position;
    this.layoutParams = layoutParams;
    this.offset = offset;
    this.windowManager = windowManager;
  }

  @Override
  public void onScrollChanged() {
    Rect anchorRect = new Rect();
    // Ensure the view is still part of the window before updating the layout.
    if (anchorView.getGlobalVisibleRect(anchorRect)
        && host.getView().getWindowToken() != null) {
      // The two decoded position constants select the bottom edge and any other position selects
      // the top; with top 200, bottom 500 and offset 50, y becomes 450 or 150.
      if (AdFormat.decode("mw==")
          .equals(position)
          || AdFormat.decode("nA==")
              .equals(position)) {
        layoutParams.y = anchorRect.bottom - offset;
      } else {
        layoutParams.y = anchorRect.top - offset;
      }
      // The same layoutParams object is mutated and reapplied on every scroll, so other holders of
      // it see the new y.
      windowManager.updateViewLayout(host.getView(), layoutParams);
    }
  }
}
