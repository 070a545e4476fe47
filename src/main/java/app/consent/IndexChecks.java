/*
 * Index validation helpers that return the checked index when it is in range. Otherwise they throw
 * IndexOutOfBoundsException with a message built by rangeMessage or MessageFormatter.
 */
package app.consent;

import formula.builtins.StatusMessageFormatter;
import app.datamatrix.BarcodeHelper.Strings;

public final class IndexChecks {

    /**
     * Chooses the message for index i against size i2. A negative index is checked first, then an
     * index beyond the size, and a negative size throws IllegalArgumentException instead.
     */
    public static String rangeMessage(int i, int i2, String str) {
        if (i < 0) {
            return MessageFormatter.format(Strings.decode(""), new Object[]{str, i});
        } else if (i2 >= 0) {
            return MessageFormatter.format(Strings.decode(""), new Object[]{str, i, i2});
        } else {
            throw new IllegalArgumentException(StatusMessageFormatter.format("", new StringBuilder(), i2));
        }
    }

    /**
     * Element indexes exclude the size: checkElementIndex(3, 3) throws, while
     * checkPositionIndex(3, 3) returns 3.
     */
    public static int checkElementIndex(int i, int i2) {
        String str;
        if (i >= 0 && i < i2) {
            return i;
        }
        String label = Strings.decode("");
        if (i < 0) {
            str = MessageFormatter.format(Strings.decode(""), new Object[]{label, i});
        } else if (i2 >= 0) {
            str = MessageFormatter.format(Strings.decode(""), new Object[]{label, i, i2});
        } else {
            throw new IllegalArgumentException(StatusMessageFormatter.format("", new StringBuilder(), i2));
        }
        throw new IndexOutOfBoundsException(str);
    }

    public static void checkPositionIndexes(int i, int i2, int i3) {
        String str;
        // Requires 0 <= start <= end <= size. For (2, 1, 5) both bounds are in range, so the third
        // message is used, with end formatted before start.
        if (i < 0 || i2 < i || i2 > i3) {
            if (i < 0 || i > i3) {
                str = rangeMessage(i, i3, Strings.decode(""));
            } else if (i2 < 0 || i2 > i3) {
                str = rangeMessage(i2, i3, Strings.decode(""));
            } else {
                str = MessageFormatter.format(Strings.decode(""),
                        new Object[]{i2, i});
            }
            throw new IndexOutOfBoundsException(str);
        }
    }

    public static int checkPositionIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(rangeMessage(i, i2, Strings.decode("")));
        }
        return i;
    }
}
