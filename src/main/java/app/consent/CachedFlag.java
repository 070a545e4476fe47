/*
 * Holds one static Boolean shared by the whole process; it stays null until assigned.
 */
package app.consent;

public final class CachedFlag {
    public static Boolean cachedValue;
}
