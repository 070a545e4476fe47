/*
 * Read-only view over 33 long settings and 3 string settings, each a method with no arguments.
 */
package app.analytics;

public interface LongFlags
{
    long firstLong();

    /**
     * The three string getters are interleaved among the long getters rather than grouped, so
     * implementations should match each by name.
     */
    String firstString();

    long secondLong();

    long thirdLong();

    long fourthLong();

    long fifthLong();

    long sixthLong();

    String secondString();

    String thirdString();

    long seventhLong();

    long eighthLong();

    long ninthLong();

    long tenthLong();

    long eleventhLong();

    long twelfthLong();

    long thirteenthLong();

    long fourteenthLong();

    long fifteenthLong();

    long sixteenthLong();

    long seventeenthLong();

    long eighteenthLong();

    long nineteenthLong();

    long twentiethLong();

    long twentyFirstLong();

    long twentySecondLong();

    long twentyThirdLong();

    long twentyFourthLong();

    long twentyFifthLong();

    long twentySixthLong();

    long twentySeventhLong();

    long twentyEighthLong();

    long twentyNinthLong();

    long thirtiethLong();

    long thirtyFirstLong();

    long thirtySecondLong();

    long thirtyThirdLong();
}
