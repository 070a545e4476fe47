/*
 * Date, size and display helpers: day-of-month and midnight lookups on the default Calendar,
 * scaled number text with a suffix, dp to pixel conversion through the app context, and an age
 * check against the current clock.
 */
package app.util3;

import android.util.TypedValue;

import app.strings.StringTable;
import com.ralrobex.ultimate.UltimateCleanerProApp;

import java.util.Arrays;
import java.util.Calendar;

public final class FormatUtils {

    public static final int getDayOfMonth(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Field 5 is Calendar.DAY_OF_MONTH, so the result runs from 1 to 31 in the default time
        // zone.
        return calendar.get(5);
    }

    public static final long startOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // Fields 11 to 14 are hour of day, minute, second and millisecond; zeroing them gives
        // local midnight of the same day.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Divides the value by 1000 while it is above 900 and formats it with the matching suffix.
     * */
    public static final String formatScaled(long size) {
        float result = (float) size;
        String suffix = StringTable.decode("");
        // Each step runs only if the previous one left more than 900, so 1,500,000 becomes 1500,
        // then 1.5, and stops; 950 already becomes 0.95.
        if (result > 900.0f) {
            suffix = StringTable.decode("");
            result /= 1000.0f;
        }
        if (result > 900.0f) {
            suffix = StringTable.decode("");
            result /= 1000.0f;
        }
        if (result > 900.0f) {
            suffix = StringTable.decode("");
            result /= 1000.0f;
        }
        if (result > 900.0f) {
            suffix = StringTable.decode("");
            result /= 1000.0f;
        }
        // This is the last step; anything still above 900 afterwards keeps the fifth suffix and is
        // not scaled further.
        if (result > 900.0f) {
            suffix = StringTable.decode("");
            result /= 1000.0f;
        }

        String value = String.format(StringTable.decode("") + suffix,
                Arrays.copyOf(new Object[]{Float.valueOf(result)}, 1));
        return value;
    }

    public static final String formatFileSize(long size) {
        return formatScaled(size);
    }

    public static final float dpToPx(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, scaled by the app context's display density.
        return TypedValue.applyDimension(1, dp, UltimateCleanerProApp.appProvider.getContext().getResources().getDisplayMetrics());
    }

    public static final boolean isExpired(long recordTime, long maxDuration) {
        // The comparison is strict, so a record exactly maxDuration old is not yet expired.
        return System.currentTimeMillis() - recordTime > maxDuration;
    }
}
