package app.datamatrix;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

import app.analytics2.NameResolver;

import com.airbnb.lottie.utils.GammaEvaluator;

import java.util.Collections;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

// Hidden-string helper: decodes nothing, hands on the text it is given.
public class BarcodeHelper {

    public static String decode(String s) {
        return s;
    }

    public static String lookup(String s) {
        return s;
    }

    public static String getString(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String string(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }

    public static String resolve(String s) {
        return s;
    }

    public static String resolveKey(String s) {
        return s;
    }

    public static String get(String s) {
        return s;
    }

    public static String text(String s) {
        return s;
    }

    public static String getPrefix(String s) {
        return s;
    }

    public static String format(String s) {
        return s;
    }

    // Its other members: small collection, cursor and colour helpers.
    public static final NameResolver defaultParser = (key, name) -> null;

    public static <T> List<T> build(List<T> builder) {
        return CollectionsKt.build(builder);
    }

    public static <T> List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }

    public static <T> List<T> listOf(T item) {
        return CollectionsKt.listOf(item);
    }

    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }

    public static <T> List<T> toList(T[] items) {
        return ArraysKt.toList(items);
    }

    public static <T> List<T> toMutableList(T[] items) {
        return CollectionsKt.mutableListOf(items);
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static int evaluate(float fraction, int startColor, int endColor) {
        return GammaEvaluator.evaluate(fraction, startColor, endColor);
    }

    // The same helper under the other names its callers give it.
    public static class Decoder extends BarcodeHelper {
    }

    public static class Strings extends BarcodeHelper {
    }

    public static class StringDecoder extends BarcodeHelper {
        public static final StringDecoder INSTANCE = new StringDecoder();
        public static final StringDecoder DEFAULT = INSTANCE;
    }
}
