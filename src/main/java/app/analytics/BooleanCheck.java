/*
 * Contract for a single boolean check with no arguments.
 */
package app.analytics;

public interface BooleanCheck {
  boolean check();
}
