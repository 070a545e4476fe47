/*
 * Holds descriptive fields for one installed package and renders them as a single line of text.
 * The fields are public and mutable. The full constructor fills all of them except fileHash, which
 * stays null until it is set directly.
 */
package app.storage;

import app.datamatrix.BarcodeHelper;
import app.support.ViewUtils;
import builders.StringBuilders;
import text.QuotedTextBuilders;
import text.TextBuilders;

public final class DeviceInfo {
    public String fileHash, versionName, apkPath, appName, packageName, certificateHash;
    public int versionCode;
    public boolean isSystem;

    public DeviceInfo() {}

    public DeviceInfo(String certificateHash, boolean isSystem, int versionCode, String versionName, String apkPath,
                      String appName, String packageName) {
        this.isSystem = isSystem;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.apkPath = apkPath;
        this.appName = appName;
        this.packageName = packageName;
        this.certificateHash = certificateHash;
    }

    @Override
    public final String toString() {
        // Fields are appended in a fixed order. The flag and the number go in unquoted, and the
        // text fields are wrapped in single quotes.
        StringBuilder builder = StringBuilders.create(BarcodeHelper.decode(""));
        TextBuilders.appendBoolean(builder, isSystem, "");
        ViewUtils.appendNumber(builder, versionCode, "");
        QuotedTextBuilders.appendQuoted(builder, versionName, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, apkPath, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, appName, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, packageName, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, fileHash, '\'', "");
        // certificateHash is appended last without the helper, so its closing quote and the final
        // brace are added here by hand. A null value prints as null.
        return builder.append(certificateHash).append('\'').append('}').toString();
    }
}
