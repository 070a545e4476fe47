/*
 * Declares an empty final class with no members or behaviour.
 */
package ads.childdirected;

public final class Placeholder {
}
