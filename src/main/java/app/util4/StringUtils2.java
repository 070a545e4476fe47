/*
 * Compiles a pattern from the string table when the class loads. isNullOrBlank is true for null or
 * for a string whose trim is empty, e.g. "  ".
 */
package app.util4;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

import app.strings.StringTable;
public final class StringUtils2 {
    static {
        Pattern.compile(StringTable.decode(""));
    }

    @EnsuresNonNullIf(expression = "#1", result = false)
    public static boolean isNullOrBlank(@Nullable String str) {
        return str == null || str.trim().isEmpty();
    }

}
