/*
 * Makes weighted random choices: pickWeightedIndex rolls an integer from 0 to 100 and returns the
 * first index whose running weight total reaches the roll, and isChanceHit uses it as a percent
 * chance.
 */
package widget;

import java.util.List;

import kotlin.random.Random;
import records.SerialRecord;

public final class WeightedPicker {
    public static final boolean isChanceHit(SerialRecord config) {
        // Example: columnNumber 30 gives weights [30, 70]; rolls 0 to 30 hit, which is 31 of the
        // 101 possible outcomes.
        List normalized = kotlin.collections.CollectionsKt.listOf(new Integer[]{config.columnNumber, 100 - config.columnNumber});
        return pickWeightedIndex(normalized) == 0;
    }

    public static final int pickWeightedIndex(List<Integer> weights) {
        int roll = Random.Default.nextInt(0, 101);
        int cumulative = 0;
        int index = 0;

        for (Object item : weights) {
            if (index < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
            }
            cumulative += ((Number) item).intValue();
            if (roll <= cumulative) {
                return index;
            }
            index++;
        }

        // Reached when the weights total less than the roll, for example with an empty list.
        return 0;
    }
}
