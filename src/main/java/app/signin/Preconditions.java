/*
 * Static guards that throw when an argument, a state or a thread condition fails, and otherwise
 * return normally or return the checked value. Argument checks throw IllegalArgumentException,
 * state and thread checks throw IllegalStateException, and null checks throw NullPointerException.
 */
package app.signin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.strings.StringTable;
public final class Preconditions {

    public static void checkOnMainThread(@NonNull String message) {
        // A thread with no looper has a null myLooper, so it fails this check too.
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
    }

    @EnsuresNonNull("#1")
    @NonNull
    public static String checkNotEmpty(@Nullable String string) {
        // TextUtils.isEmpty counts both null and "" as empty, while a string of spaces passes.
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        throw new IllegalArgumentException(StringTable.BarcodeHelper.decode(""));
    }

    @EnsuresNonNull("#1")
    @NonNull
    public static String checkNotEmptyWithMessage(@Nullable String string, @NonNull Object errorMessage) {
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        throw new IllegalArgumentException(String.valueOf(errorMessage));
    }

    public static void checkNotOnMainThread(@NonNull String message) {
        // A thread without a looper passes, since null never equals the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkHandlerThread(@NonNull Handler handler) {
        Looper looper;
        String message;
        String threadName;
        if ((looper = Looper.myLooper()) != handler.getLooper()) {
            // When the current thread has no looper, its name falls back to a fixed string, and
            // the message names both threads.
            if (looper != null) {
                threadName = looper.getThread().getName();
            } else {
                threadName = StringTable.BarcodeHelper.decode("");
            }
            String handlerThreadName = handler.getLooper().getThread().getName();
            message = StringTable.BarcodeHelper.decode("") + handlerThreadName + StringTable.BarcodeHelper.decode("") + threadName + StringTable.BarcodeHelper.decode("");
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(boolean expression, @NonNull Object string) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(string));
        }
    }

    public static void checkState(boolean expression, @NonNull Object string) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(string));
        }
    }

    public static void checkStateFlag(boolean expression) {
        if (!expression) {
            // Flag variants throw without a message, so the stack trace is the only clue.
            throw new IllegalStateException();
        }
    }

    @EnsuresNonNull("#1")
    @NonNull
    public static <T> T checkNotNullWithMessage(@NonNull T reference, @NonNull Object errorMessage) {
        // The annotation is not enforced at run time, so a null still reaches this check and
        // throws.
        if (reference != null) {
            return reference;
        }
        throw new NullPointerException(String.valueOf(errorMessage));
    }

    public static void checkArgumentFlag(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }



    @EnsuresNonNull("#1")
    @NonNull
    public static <T> T checkNotNull(@Nullable T reference) {
        if (reference == null) {
            throw new NullPointerException(StringTable.BarcodeHelper.decode(""));
        }
        return reference;
    }

}
