/*
 * Declares a marker type with no members for per-slot ad state.
 */
package ads.service;

public interface AdState {
}
