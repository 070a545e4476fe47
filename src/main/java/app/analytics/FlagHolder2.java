/*
 * Lets callers ask whether a holder is loaded, active or empty, and lets them clear it.
 */
package app.analytics;

public interface FlagHolder2 {
  boolean isLoaded();

  boolean isActive();

  boolean isEmpty();

  void clear();
}
