/*
 * Maps transport Priority values to integer codes and back through two static tables that are
 * filled once when the class loads. Unknown input throws an exception instead of returning null.
 */
package data.priority;

import app.datamatrix.BarcodeHelper;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.android.datatransport.Priority;

import formula.builtins.StatusMessageFormatter;

import java.util.HashMap;

public final class PriorityMapper {
    public static SparseArray<Priority> priorityByCode = new SparseArray<>();
    public static HashMap<Priority, Integer> codeByPriority = new HashMap<>();

    static {
        codeByPriority.put(Priority.A, 0);
        codeByPriority.put(Priority.B, 1);
        codeByPriority.put(Priority.W, 2);

        // The reverse table is built from the forward map, so both start with the same three
        // pairs.
        for (Priority priority : codeByPriority.keySet()) {
            priorityByCode.append(codeByPriority.get(priority), priority);
        }
    }

    @NonNull
    public static Priority fromCode(int code) {
        Priority result = priorityByCode.get(code);
        // Codes outside 0 to 2, such as 7, get null from the SparseArray and throw
        // IllegalArgumentException.
        if (result == null) {
            throw new IllegalArgumentException(StatusMessageFormatter.format("", new StringBuilder(), code));
        }

        return result;
    }

    public static int toCode(@NonNull Priority priority) {
        Integer code = codeByPriority.get(priority);
        if (code == null) {
            throw new IllegalStateException(BarcodeHelper.decode("") + priority);
        }

        return code;
    }
}
