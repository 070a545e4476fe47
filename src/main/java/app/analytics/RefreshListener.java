/*
 * Listener that reports whether it needs a refresh and performs it.
 */
package app.analytics;

public interface RefreshListener {
  boolean needsRefresh();

  void onRefresh();
}
