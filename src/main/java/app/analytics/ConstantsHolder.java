/*
 * Final class with no members, so it holds nothing.
 */
package app.analytics;

public final class ConstantsHolder {
}
