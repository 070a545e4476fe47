/*
 * Declares no fields or methods, so an instance carries no state.
 */
package app.consent;

public final class EmptyHolder {
}
