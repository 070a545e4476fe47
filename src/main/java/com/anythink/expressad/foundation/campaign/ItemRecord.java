/*
 * Holds one record of integer and string fields, and can render a list of records as text with one
 * line per record. Every accessor is private, so a record is filled through the seven-argument
 * constructor or from inside the class. toRecordString reads the getters in a fixed order and
 * builds each segment from a decoded prefix plus a field value. A record's flag decides whether an
 * extra marker goes between its width and height.
 */
package com.anythink.expressad.foundation.campaign;

import app.datamatrix.BarcodeHelper.StringDecoder;
import java.util.List;

public final class ItemRecord {
    /**
     * Each KEY_ constant is decoded once, when the class is initialized, and keeps that value
     * afterwards.
     */
    public static final String KEY_A = StringDecoder.decode("");
    public static final String KEY_B = StringDecoder.decode("");
    public static final String KEY_C = StringDecoder.decode("");
    public static final String KEY_D = StringDecoder.decode("");
    public static final String KEY_E = StringDecoder.decode("");
    public static final String KEY_F = StringDecoder.decode("");
    public static final String KEY_G = StringDecoder.decode("");
    public static final String KEY_H = StringDecoder.decode("");
    public static final String KEY_I = StringDecoder.decode("");
    public static final String KEY_J = StringDecoder.decode("");
    public static final String KEY_K = StringDecoder.decode("");
    /**
     * Until they are set, int fields are 0 and String fields are null; the constructor leaves tag,
     * extra and flag unset.
     */
    private int count;
    private String extra;
    private int flag;
    private int height;
    private int index;
    private int level;
    private String name;
    private String path;
    private String tag;
    private int width;

    private int getFlag() {
        return this.flag;
    }

    private void setFlag(int i) {
        this.flag = i;
    }

    public ItemRecord() {
    }

    /**
     * Sets seven fields; tag and extra stay null and flag stays 0, so a record built here renders
     * without the flag marker unless setFlag(1) is called afterwards.
     */
    private ItemRecord(int i, String str, int i2, String str2, int i3, int i4, int i5) {
        this.index = i;
        this.name = str;
        this.count = i2;
        this.path = str2;
        this.width = i3;
        this.height = i4;
        this.level = i5;
    }

    private void setTag(String str) {
        this.tag = str;
    }

    private void setExtra(String str) {
        this.extra = str;
    }

    private int getCount() {
        return this.count;
    }

    private String getPath() {
        return this.path;
    }

    private int getWidth() {
        return this.width;
    }

    private int getHeight() {
        return this.height;
    }

    private int getLevel() {
        return this.level;
    }

    private int getIndex() {
        return this.index;
    }

    private String getExtra() {
        return this.extra;
    }

    private void setIndex(int i) {
        this.index = i;
    }

    private String getName() {
        return this.name;
    }

    private void setName(String str) {
        this.name = str;
    }

    private String getTag() {
        return this.tag;
    }

    private void setCount(int i) {
        this.count = i;
    }

    private void setPath(String str) {
        this.path = str;
    }

    private void setWidth(int i) {
        this.width = i;
    }

    private void setHeight(int i) {
        this.height = i;
    }

    private void setLevel(int i) {
        this.level = i;
    }

    /**
     * Returns null, not an empty string, for a null or empty list, so callers must check for null.
     * Each record adds segments in the order index, name, count, path, a fixed separator, width,
     * the optional flag marker, height and then a newline. For example, a list of two records
     * yields two newline-terminated lines, and the first record's segments come first.
     */
    private static String toRecordString(List<ItemRecord> list) {
        if (list != null && list.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (ItemRecord itemRecord : list) {
                StringBuilder stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getIndex());
                stringBuffer.append(stringBuilder.toString());
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getName());
                stringBuffer.append(stringBuilder.toString());
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getCount());
                stringBuffer.append(stringBuilder.toString());
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getPath());
                stringBuffer.append(stringBuilder.toString());
                stringBuffer.append(StringDecoder.decode(""));
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getWidth());
                stringBuffer.append(stringBuilder.toString());
                // The marker is added only when flag is exactly 1; the default 0 and every other
                // value leave it out.
                if (itemRecord.getFlag() == 1) {
                    stringBuffer.append(StringDecoder.decode(""));
                }
                stringBuilder = new StringBuilder(StringDecoder.decode(""));
                stringBuilder.append(itemRecord.getHeight());
                // The newline ends each record, so non-null output always ends with a trailing
                // newline.
                stringBuilder.append("\n");
                stringBuffer.append(stringBuilder.toString());
            }
            return stringBuffer.toString();
        }
        return null;
    }
}
