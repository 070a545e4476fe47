/*
 * Holds two strings side by side, with describe writing a prefix, then first, then second into one
 * text.
 */
package com.anythink.basead.c;

import text.StringJoin;
import text.TextBuilders;

import app.datamatrix.BarcodeHelper.StringDecoder;
public class StringPair {
    /**
     * Public and not final, so code holding a pair can replace either string after construction.
     */
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String describe() {
        StringBuilder s = new StringBuilder(StringDecoder.decode(""));
        TextBuilders.appendPair(s, this.first, "");
        return StringJoin.join(s, this.second, "");
    }
}
