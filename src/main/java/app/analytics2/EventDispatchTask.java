/*
 * Defers a user-property write: the constructor captures the origin, name, value and timestamp,
 * and run() forwards them unchanged to the target's setUserPropertyInternal.
 */
package app.analytics2;

public final class EventDispatchTask implements Runnable {
  public final AppEventProcessor target;
  public final String origin;
  public final String name;
  public final Object value;
  public final long creationTimestamp;

  public EventDispatchTask(
      AppEventProcessor target,
      String origin,
      String name,
      Object value,
      long creationTimestamp) {
    this.target = target;
    this.origin = origin;
    this.name = name;
    this.value = value;
    // The timestamp is fixed when the task is built, not when it runs.
    this.creationTimestamp = creationTimestamp;
  }

  @Override
  public final void run() {
    target.setUserPropertyInternal(
        origin, name, value, creationTimestamp);
  }
}
