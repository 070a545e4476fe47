/*
 * Holds ten values for one record with field-by-field equality. equals and hashCode cover the same
 * ten fields, so equal records hash alike. text is the only field that can be reassigned.
 */
package records;

import Flags.Checks;

import Logger2.Base64Encoder;

import app.datamatrix.BarcodeHelper;

import text.TextBuilders;

public final class SerialRecord {
    public final String name;
    public final int code;
    public final boolean flag;
    public final int level;
    public String text;
    public final String systemId;
    public final String url;
    public final String path;
    public final int lineNumber;
    public final int columnNumber;

    public SerialRecord(String name, int namespaceTagName, boolean flag,
                        int depth, String text, String systemId,
                        String url, String path, int lineNumber,
                        int columnNumber) {
        super();
        this.name = name;
        // The parameter namespaceTagName is stored as code and depth as level.
        this.code = namespaceTagName;
        this.flag = flag;
        this.level = depth;
        this.text = text;
        this.systemId = systemId;
        this.url = url;
        this.path = path;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }

    @Override
    public final int hashCode() {
        // Needs a non-null name, or this throws NullPointerException. Each step multiplies by 31
        // before adding the next field, so with a name hash of h and a code of c this line gives
        // (h*31 + c)*31.
        int hash = (name.hashCode() * 31 + code) * 31;
        hash = ((hash + (flag ? 1 : 0)) * 31 + level) * 31;
        // The nullable string fields go through Base64Encoder.combineHash in the same order equals
        // checks them.
        hash = Base64Encoder.combineHash(text, hash, 31);
        hash = Base64Encoder.combineHash(systemId, hash, 31);
        hash = Base64Encoder.combineHash(url, hash, 31);
        // lineNumber and columnNumber are added last, each after another multiply by 31.
        return (Base64Encoder.combineHash(path, hash, 31) + lineNumber) * 31 + columnNumber;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(BarcodeHelper.decode(""));
        TextBuilders.appendPair(builder, name, "");

        android.support.v4.media.SXt7_2.G1F(builder, code, "");

        TextBuilders.appendBoolean(builder, flag, "");

        android.support.v4.media.SXt7_2.G1F(builder, level, "");
        TextBuilders.appendPair(builder, text, "");

        TextBuilders.appendPair(builder, systemId, "");

        TextBuilders.appendPair(builder, url, "");

        TextBuilders.appendPair(builder, path, "");

        android.support.v4.media.SXt7_2.G1F(builder, lineNumber, "");

        // The final helper adds columnNumber and the closing parenthesis and returns the finished
        // string.
        return android.support.v4.media.SXt7_2.VRf(builder, columnNumber, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SerialRecord)) return false;
        SerialRecord record = (SerialRecord) other;
        if (!Checks.areEqual(this.name, record.name)) return false;
        if (this.code != record.code) return false;
        if (this.flag != record.flag) return false;
        if (this.level != record.level) return false;
        // Reassigning text changes both equality and hash, so a record held in a hash-based
        // container should not have text changed.
        if (!Checks.areEqual(this.text, record.text)) return false;
        if (!Checks.areEqual(this.systemId, record.systemId)) return false;
        if (!Checks.areEqual(this.url, record.url)) return false;
        if (!Checks.areEqual(this.path, record.path)) return false;
        if (this.lineNumber != record.lineNumber) return false;
        if (this.columnNumber != record.columnNumber) return false;
        return true;
    }
}
