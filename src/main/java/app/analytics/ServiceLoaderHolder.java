/*
 * At class load, tries to create a Util by reflection from a decoded class name and keeps it in
 * loaded, or null if any step fails; fallback is always a plain Util.
 */
package app.analytics;

public final class ServiceLoaderHolder {
    public static final Util fallback;
    public static final Util loaded;

    static {
        Util result = null;
        try {
            // The class needs an accessible no-argument constructor; a missing class, a missing
            // constructor or a failed cast all end in the catch.
            result = (Util) Class.forName(ProtoUtil.Decoder.decode(""))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // class not available; loaded stays null
        }
        loaded = result;
        fallback = new Util();
    }
}
