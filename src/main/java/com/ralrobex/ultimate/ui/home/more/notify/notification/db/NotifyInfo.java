/*
 * Immutable value record for one saved notification: a row id, source package, ticker text, body
 * text and post time. equals and hashCode both use all five fields, so two records match only when
 * every field matches, rowId included.
 */
package com.ralrobex.ultimate.ui.home.more.notify.notification.db;

import text.TextBuilders;

import Flags.Checks;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import android.support.v4.media.SXt7_2;

import java.io.Serializable;

public final class NotifyInfo implements Serializable {
    public final int rowId;
    public final String packageName;
    public final String tickerText;
    public final String text;
    public final long postTime;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NotifyInfo)) {
            return false;
        }

        NotifyInfo info = (NotifyInfo) other;
        if (rowId != info.rowId) {
            return false;
        }
        if (!Checks.areEqual(this.packageName, info.packageName)) {
            return false;
        }
        if (!Checks.areEqual(this.tickerText, info.tickerText)) {
            return false;
        }
        if (!Checks.areEqual(this.text, info.text)) {
            return false;
        }
        if (this.postTime != info.postTime) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // The output lists rowId, packageName, tickerText, text and postTime in that order and
        // ends with a closing parenthesis.
        StringBuilder sb = new StringBuilder();
        sb.append(BarcodeHelper.decode(""));
        SXt7_2.G1F(sb, this.rowId, "");
        TextBuilders.appendPair(sb, this.packageName, "");
        TextBuilders.appendPair(sb, this.tickerText, "");
        TextBuilders.appendPair(sb, this.text, "");
        sb.append(this.postTime);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31, starting from the row id, in the same order
        // that equals compares them.
        int result = rowId * 31;
        result = Base64Encoder.combineHash(this.packageName, result, 31);
        result = Base64Encoder.combineHash(this.tickerText, result, 31);
        result = Base64Encoder.combineHash(this.text, result, 31);
        long value = this.postTime;
        // Folds the 64-bit time into 32 bits by XOR-ing its high and low halves, as Long.hashCode
        // does; e.g. 2^32+5 gives 1 XOR 5 = 4.
        result += (int) (value ^ (value >>> 32));
        return result;
    }

    public NotifyInfo(int rowId, String packageName, String tickerText, String text, long postTime) {
        this.rowId = rowId;
        this.packageName = packageName;
        this.tickerText = tickerText;
        this.text = text;
        this.postTime = postTime;
    }

    /**
     * Builds a record with rowId fixed at 0.
     */
    public NotifyInfo(String packageName, String tickerText, String text, long postTime) {
        this(0, packageName, tickerText, text, postTime);
    }
}
