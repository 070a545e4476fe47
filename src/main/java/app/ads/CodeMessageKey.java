/*
 * Immutable value holding an integer code and a nullable message, exposed through the
 * getMajorVersion and getVersionString methods of VersionInfo.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.strings.StringTable;
public final class CodeMessageKey extends VersionInfo {
    public final int errorCode;
    public final String message;

    @Override
    public final boolean equals(Object object) {
        if (object == this) return true;
        // Equal to any VersionInfo, not only this class, whose major version matches errorCode and
        // whose version string equals message; two null messages count as equal.
        if (object instanceof VersionInfo) return this.errorCode == ((VersionInfo) object).getMajorVersion() && (this.message == null ? ((VersionInfo) object).getVersionString() == null : this.message.equals(((VersionInfo) object).getVersionString()));

        return false;
    }

    public CodeMessageKey(int n, String string) {
        this.errorCode = n;
        this.message = string;
    }

    @Override
    @Nullable
    public final String getVersionString() {
        return this.message;
    }

    @Override
    public final int getMajorVersion() {
        return this.errorCode;
    }

    @Override
    public final int hashCode() {
        int n = this.errorCode;
        // Mixes the code and the message with the multiplier 1000003, and a null message adds 0,
        // which matches the null-tolerant equals.
        return (n ^ 1000003) * 1000003 ^ (this.message == null ? 0 : this.message.hashCode());
    }

    @Override
    public final String toString() {
        int n = this.errorCode;
        String string = this.message;
        // Initial capacity is the message length plus 54, and a null message counts as the four
        // characters of null.
        StringBuilder sb = new StringBuilder(String.valueOf(string).length() + 54);
        sb.append(StringTable.BarcodeHelper.decode(""));
        sb.append(n);
        sb.append(StringTable.BarcodeHelper.decode(""));
        sb.append(string);
        sb.append(StringTable.BarcodeHelper.decode(""));
        return sb.toString();
    }
}
