/*
 * Loads a FlagProvider by class name through reflection once, at class load time.
 */
package app.analytics;

import app.datamatrix.BarcodeHelper;

public final class ReflectiveLoader
{

    public static final FlagProvider loaded;
    public static final ReflectiveHolder DEFAULT_LOADER = new ReflectiveHolder();

    static
    {
        FlagProvider provider = null;

        try {
            Class cls = Class.forName(BarcodeHelper.getString(""));
            // Needs a public or accessible constructor with no arguments.
            provider = (FlagProvider) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception e) {
        }

        // Any failure to find or build the class leaves loaded null, so callers must handle null.
        loaded = provider;
    }

}
