package text;

import app.datamatrix.BarcodeHelper;

/** Appends a value in quotes, then the (hidden) name of the next field. */
public final class QuotedTextBuilders {
    public static void appendQuoted(StringBuilder builder, Object value, char quote, String next) {
        builder.append(value).append(quote).append(BarcodeHelper.decode(next));
    }
}
