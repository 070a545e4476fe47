/*
 * Holds a listener given at construction and a public enabled flag, which starts as true and
 * callers may change.
 */
package app.ads;

import java.util.ArrayDeque;

public final class EventQueue {
  public final com.google.android.gms.internal.ads.OC_2 listener;
  public boolean enabled;

  public EventQueue(com.google.android.gms.internal.ads.OC_2 listener) {
    this.listener = listener;
    new ArrayDeque<>();
    new ArrayDeque<>();
    this.enabled = true;
    ViewportSize size = ViewportSize.DEFAULT;
  }
}
