/*
 * Static helpers for collections, bitmap memory sizes, main-thread checks and posting, equality
 * and hashing. A lazily created main-looper Handler is shared by getMainHandler and runOnMain.
 */
package app.util;

import static app.datamatrix.BarcodeHelper.text;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 维护一些通用的工具方法
 * Utility class for small helper functions
 */
public final class CommonUtils2 {

    public static final char[] charsTable = text("").toCharArray();
    public static final char[] encodeBuffer = new char[64];

    @NonNull
    public static <T> List<T> filterNonNull(@NonNull Collection<T> list) {
        List<T> result = new ArrayList<>(list.size());
        for (T v : list) {
            if (v != null) {
                result.add(v);
            }
        }
        return result;
    }

    /**
     * A null config counts as ARGB_8888. For example, a 100x50 RGB_565 bitmap needs 100*50*2 =
     * 10000 bytes.
     */
    public static int bytesPerPixel(@Nullable Bitmap.Config config) {
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        int bytesPerPixel;
        switch (config) {
            case ALPHA_8:
                bytesPerPixel = 1;
                break;
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case RGBA_F16:
                bytesPerPixel = 8;
                break;
            case ARGB_8888:
            default:
                bytesPerPixel = 4;
                break;
        }
        return bytesPerPixel;
    }

    @TargetApi(19)
    public static int getAllocationSize(@NonNull Bitmap bitmap) {
        // A recycled bitmap fails fast, with its size and config in the message.
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(text("") + bitmap + text("") + bitmap.getWidth()
                    + text("") + bitmap.getHeight() +
                    text("") + bitmap.getConfig());
        } else {
            try {
                return bitmap.getAllocationByteCount();
            } catch (NullPointerException e) {
                // If the byte count call throws NullPointerException, height times row stride is
                // used instead, for example 100 rows * 400 bytes = 40000.
                return bitmap.getHeight() * bitmap.getRowBytes();
            }
        }
    }

    @Nullable
    public static volatile Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            synchronized (CommonUtils2.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static void assertMainThread() {
        if (!isMainThread()) {
            // Throws IllegalArgumentException, not IllegalStateException, which matters for
            // callers catching a specific type.
            throw new IllegalArgumentException(text(""));
        }
    }

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal; otherwise a's equals decides, so an asymmetric equals can make the
        // order of the arguments matter.
        return a == null ? b == null : a.equals(b);
    }

    public static void runOnMain(Runnable r) {
        // Always posts, even on the main thread, so r runs later and never inline.
        getMainHandler().post(r);
    }

    public static boolean bothPositive(int a, int b) {
        // Integer.MIN_VALUE passes as well as positive numbers; 0 and other negatives fail, so (5,
        // MIN_VALUE) is true and (5, 0) is false.
        return (a > 0 || a == Integer.MIN_VALUE)
                && (b > 0 || b == Integer.MIN_VALUE);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNotMainThread() {
        return !isMainThread();
    }

    public static int hashCombine(@Nullable Object obj, int val) {
        // A null obj adds 0. For example, val 1 and hash 5 give 36, and overflow wraps silently.
        return val * 31 + ((obj == null) ? 0 : obj.hashCode());
    }
}
