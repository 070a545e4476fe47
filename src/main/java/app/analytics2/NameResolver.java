/*
 * Single-method interface that maps a pair of strings to one string.
 */
package app.analytics2;

public interface NameResolver {
    String resolve(String str, String str2);
}
