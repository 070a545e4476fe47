/*
 * Tries at class load to build an InstanceSchema subclass by reflection through its no-argument
 * constructor. primary stays null when any Exception occurs, while fallback is always a plain
 * InstanceSchema.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

public final class ClassLoaderHolder {
    public static final InstanceSchema primary;
    public static final InstanceSchema fallback;

    static {
        InstanceSchema schema = null;
        try {
            schema = (InstanceSchema) Class.forName(Strings.StringDecoder.decode("")).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
        }
        primary = schema;
        fallback = new InstanceSchema();
    }
}
