/*
 * Runs a fixed series of string-table lookups when the class loads. logCrash null-checks its
 * context and throwable and catches any Exception from those checks. A failed check only triggers
 * two more lookups, and the call still returns normally.
 */
package app.util4;

import android.content.Context;

import androidx.annotation.NonNull;

import app.strings.StringTable;
import app.signin.Preconditions;

public final class CrashReporter {

    static {
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
        StringTable.decode("");
    }

    public static void logCrash(@NonNull Context context, @NonNull Throwable exception) {
        try {
            Preconditions.checkNotNull(context);
            Preconditions.checkNotNull(exception);
        } catch (Exception e) {
            StringTable.decode("");
            StringTable.decode("");
        }
    }
}
