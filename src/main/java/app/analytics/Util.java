/*
 * Final class with no members, so it offers nothing to call.
 */
package app.analytics;

public final class Util {
}
