/*
 * Holds one immutable name/value pair for a network header, with value-based equality, hashing and
 * a text form built from both fields.
 */
package com.mbridge.msdk.foundation.same.net.header;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import text.StringJoin;
import text.TextBuilders;

public final class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HttpHeader.class != obj.getClass()) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so headers with matching null names or
        // values compare equal here.
        HttpHeader httpHeader = (HttpHeader) obj;
        return TextUtils.equals(this.name, httpHeader.name) && TextUtils.equals(this.value, httpHeader.value);
    }

    @Override
    public final int hashCode() {
        // Unlike equals, this dereferences both fields, so hashing a header whose name or value is
        // null throws NullPointerException; the 31 multiplier keeps (a,b) and (b,a) from usually
        // colliding.
        return (this.name.hashCode() * 31) + this.value.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(stringBuilder, this.name, "");
        return StringJoin.join(stringBuilder, this.value, "");
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
