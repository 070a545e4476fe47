/*
 * Tries once, at class load, to build an optional Factory by reflection. If any exception occurs
 * during lookup or construction, loadedFactory stays null. fallbackFactory always holds a plain
 * Factory, so a caller has a non-null choice when the loaded one is missing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class FactoryHolder {

    public static final Factory loadedFactory;

    public static final Factory fallbackFactory;

    static {
        Factory factory = null;
        try {
            factory = (Factory) Class.forName(StringDecoder.decode(""))
                    .getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // the optional implementation may be absent; fall back to null
        }
        loadedFactory = factory;
        fallbackFactory = new Factory();
    }

}
