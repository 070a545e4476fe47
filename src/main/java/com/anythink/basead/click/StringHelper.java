/*
 * Small string helpers built on BarcodeHelper.decode. One appends decoded text and returns the
 * whole builder, one stores decoded text in a map and returns the given value, and one appends an
 * index and uses the builder's content as a regex replacement.
 */
package com.anythink.basead.click;

import app.datamatrix.BarcodeHelper;

import java.util.Map;

public final class StringHelper {
    public static String appendTo(String text, StringBuilder builder) {
        builder.append(BarcodeHelper.decode(text));
        return builder.toString();
    }

    public static Integer putValue(String text, Map<Integer, String> map, Integer key, int value) {
        map.put(key, BarcodeHelper.decode(text));
        return value;
    }

    public static String replaceWithIndex(StringBuilder builder, int index, String source, String regex) {
        builder.append(index);
        // replaceAll reads $ and \ in the builder as group references and escapes. For example, a
        // builder holding "g" with index 2 replaces every match of regex with "g2".
        return source.replaceAll(regex, builder.toString());
    }
}
