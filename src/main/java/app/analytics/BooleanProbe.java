/*
 * Contract for a single boolean probe with no arguments.
 */
package app.analytics;

public interface BooleanProbe {
  boolean probe();
}
