/*
 * Holds DEFAULT_FLAG, a constant that the static initializer sets to zero when the class loads.
 */
package app.signin;

import android.net.Uri;

import app.strings.StringTable;
public final class UriConstants {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
        Uri.parse(StringTable.decode("")).buildUpon().appendPath(StringTable.decode("")).appendPath(StringTable.decode("")).build();
    }
}
