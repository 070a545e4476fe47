package app.storage;

import app.datamatrix.BarcodeHelper;
import builders.StringBuilders;
import text.QuotedTextBuilders;
import text.TextBuilders;

public final class DeviceInfo {
    public String prefix, name, path, author, description, title;
    public int version;
    public boolean active;

    public DeviceInfo() {}

    public DeviceInfo(String title, boolean active, int version, String name, String path,
                      String author, String description) {
        this.active = active;
        this.version = version;
        this.name = name;
        this.path = path;
        this.author = author;
        this.description = description;
        this.title = title;
    }

    @Override
    public final String toString() {
        StringBuilder builder = StringBuilders.create(BarcodeHelper.decode(""));
        TextBuilders.appendBoolean(builder, active, "");
        android.support.v4.media.SXt7_2.G1F(builder, version, "");
        QuotedTextBuilders.appendQuoted(builder, name, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, path, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, author, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, description, '\'', "");
        QuotedTextBuilders.appendQuoted(builder, prefix, '\'', "");
        return builder.append(title).append('\'').append('}').toString();
    }
}
