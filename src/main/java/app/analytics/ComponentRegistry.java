package app.analytics;

/**
 * Registry for components.
 */
public interface ComponentRegistry {
  /** Returns the component for the given class. */
  EventSender getComponent(Class componentInterface);

  /** Returns true if the class is registered, false otherwise. */
  boolean isRegistered(Class componentInterface);
}
