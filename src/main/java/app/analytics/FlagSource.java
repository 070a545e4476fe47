/*
 * Contract for a refresh hook and four boolean flag reads.
 */
package app.analytics;

public interface FlagSource
{
    void onRefresh();

    boolean firstFlag();

    boolean secondFlag();

    boolean thirdFlag();

    boolean fourthFlag();
}
