/*
 * Holds the details of one scanned file as an immutable value. It is Serializable, and equals and
 * hashCode both cover all six fields, so two scans of the same unchanged file compare equal.
 */
package com.ralrobex.ultimate.utils.scanfiles;

import text.TextBuilders;

import Flags.Checks;

import Logger2.Base64Encoder;

import app.support.ViewUtils;

import app.datamatrix.BarcodeHelper;

import java.io.Serializable;

public final class ScanFile
        implements Serializable {
    public final String name;
    public final String path;
    public final String mimeType;
    public final String label;
    public final long size;
    public final long modifiedTime;

    public ScanFile(String str, String str2, String str3, String str4, long j, long j2) {
        this.name = str;
        this.path = str2;
        this.mimeType = str3;
        this.label = str4;
        this.size = j;
        this.modifiedTime = j2;
    }

    public final int hashCode() {
        // name.hashCode() is called directly, so a null name throws here, while the other string
        // fields go through Base64Encoder.combineHash.
        int a2 = Base64Encoder.combineHash(this.path, this.name.hashCode() * 31, 31);
        int a3 = Base64Encoder.combineHash(this.label, Base64Encoder.combineHash(this.mimeType, a2, 31), 31);
        long j = this.size;
        // Folds the long into an int by XORing its high and low 32 bits; for example, size
        // 0x1_00000002 gives 1 ^ 2 = 3.
        int i = (int) ((j >>> 32) ^ j);
        long j2 = this.modifiedTime;
        return (((a3 + i) * 31) + ((int) ((j2 >>> 32) ^ j2)));
    }

    public final String toString() {
        // Builds the text as a decoded prefix, four pairs, the size, and then modifiedTime,
        // followed by a closing parenthesis.
        StringBuilder sb = new StringBuilder(BarcodeHelper.decode(""));
        TextBuilders.appendPair(sb, this.name, "");
        TextBuilders.appendPair(sb, this.path, "");
        TextBuilders.appendPair(sb, this.mimeType, "");
        TextBuilders.appendPair(sb, this.label, "");
        ViewUtils.appendLong(sb, this.size, "");
        sb.append(this.modifiedTime);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanFile)) {
            return false;
        }
        ScanFile scanFile = (ScanFile) obj;
        return Checks.areEqual(this.name, scanFile.name) && Checks.areEqual(this.path, scanFile.path) && Checks.areEqual(this.mimeType, scanFile.mimeType) && Checks.areEqual(this.label, scanFile.label) && this.size == scanFile.size && this.modifiedTime == scanFile.modifiedTime;
    }
}
