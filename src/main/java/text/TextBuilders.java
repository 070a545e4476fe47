/*
 * Static helpers for assembling toString-style and log messages. Each one appends a value and
 * decoded fixed parts to a builder, and some also flush into a StringBuffer or log the result. The
 * other append variants only forward to append or appendSegments, so changing those two changes
 * all of them.
 */
package text;

import android.util.Log;

import app.datamatrix.BarcodeHelper;

public final class TextBuilders {
    /**
     * The decoded key follows msgPart1. The whole builder is then copied into sb22, and a new
     * empty builder is returned for the next line, while sb2 keeps its text.
     */
    public static StringBuilder flushAndReset(StringBuilder sb2, String msgPart1, String key, StringBuffer sb22) {
        sb2.append(msgPart1);
        sb2.append(BarcodeHelper.decode(key));
        sb22.append(sb2.toString());
        return new StringBuilder();
    }

    public static void appendSegments(String inputPrefix, StringBuilder target, String inputMessagePart, String inputSuffix) {
        target.append(BarcodeHelper.decode(inputPrefix));
        target.append(inputMessagePart);
        target.append(BarcodeHelper.decode(inputSuffix));
    }

    public static void appendPair(StringBuilder sb2, String msgPart1, String key) {
        sb2.append(msgPart1);
        sb2.append(BarcodeHelper.decode(key));
    }

    /**
     * Appends the flag as the text true or false, followed by the decoded suffix.
     */
    public static void appendBoolean(StringBuilder target, boolean inputFlag, String inputSuffix) {
        target.append(inputFlag);
        target.append(BarcodeHelper.decode(inputSuffix));
    }

    /**
     * Unlike appendSegments, this adds no suffix. The builder's full text, including anything
     * appended earlier, is logged at debug level under logTag.
     */
    public static void appendAndLog(String inputPrefix, StringBuilder target, String inputMessagePart, String logTag) {
        target.append(BarcodeHelper.decode(inputPrefix));
        target.append(inputMessagePart);
        Log.d(logTag, target.toString());
    }

    // The same steps under the other names the data classes' toString use.
    public static void append(StringBuilder target, Object value, String key) {
        target.append(value);
        target.append(BarcodeHelper.decode(key));
    }

    public static void append(String inputPrefix, StringBuilder target, String inputMessagePart, String inputSuffix) {
        appendSegments(inputPrefix, target, inputMessagePart, inputSuffix);
    }

    public static void appendBetween(String inputPrefix, StringBuilder target, String inputMessagePart, String inputSuffix) {
        appendSegments(inputPrefix, target, inputMessagePart, inputSuffix);
    }

    public static void appendValue(StringBuilder target, Object value, String key) {
        append(target, value, key);
    }

    public static void appendWithSuffix(StringBuilder target, Object value, String key) {
        append(target, value, key);
    }

    public static void appendField(StringBuilder target, Object value, String key) {
        append(target, value, key);
    }

    public static void appendFlag(StringBuilder target, Object value, String key) {
        append(target, value, key);
    }

    public static void appendTo(StringBuilder target, Object value, String key) {
        append(target, value, key);
    }

    /**
     * Calls decode on each of the four strings in order and discards every result.
     */
    public static void touchAll(String a, String b, String c, String d) {
        BarcodeHelper.decode(a);
        BarcodeHelper.decode(b);
        BarcodeHelper.decode(c);
        BarcodeHelper.decode(d);
    }
}
