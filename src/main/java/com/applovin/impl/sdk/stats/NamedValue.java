/*
 * Holds a name, a value, an optional map of extra strings and a boolean flag, fixed at
 * construction and read back through getters; toString renders all four.
 */
package com.applovin.impl.sdk.stats;

import text.QuotedTextBuilders;

import app.datamatrix.BarcodeHelper;

import java.util.Map;

public class NamedValue {
    private final String name;
    private final String value;
    private final Map<String, String> extras;
    private final boolean flag;

    public NamedValue(String name, String value) {
        // The short form leaves extras null and flag false.
        this(name, value, null, false);
    }

    public NamedValue(String name, String value, Map<String, String> extras, boolean flag) {
        this.name = name;
        this.value = value;
        // Stores the caller's map itself, so later changes to it show through getExtras and
        // toString.
        this.extras = extras;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        QuotedTextBuilders.appendQuoted(builder, name, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, value, '\'', "");
        // A null extras map is printed as the text null, since StringBuilder.append(Object) does
        // that.
        return builder.append(extras).append('\'').append(BarcodeHelper.decode("")).append(flag)
                .append('\'').append('}').toString();
    }
}
