package widget;

import java.util.List;

import app.datamatrix.BarcodeHelper;
import kotlin.random.Random;
import records.SerialRecord;

public final class WeightedPicker {
    public static final boolean isChanceHit(SerialRecord config) {
        List normalized = BarcodeHelper.toList(new Integer[]{config.columnNumber, 100 - config.columnNumber});
        return pickWeightedIndex(normalized) == 0;
    }

    public static final int pickWeightedIndex(List<Integer> weights) {
        int roll = Random.Default.nextInt(0, 101);
        int cumulative = 0;
        int index = 0;

        for (Object item : weights) {
            if (index < 0) {
                BarcodeHelper.throwIndexOverflow();
            }
            cumulative += ((Number) item).intValue();
            if (roll <= cumulative) {
                return index;
            }
            index++;
        }

        return 0;
    }
}
