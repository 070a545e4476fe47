/*
 * Holds two MapUtil factories: FULL_FACTORY is created reflectively and stays null if that fails,
 * while LITE_FACTORY is always a plain MapUtil.
 */
package app.analytics;

public final class FactoryHolder {
    public static final MapUtil FULL_FACTORY;
    public static final MapUtil LITE_FACTORY;

    static {
        MapUtil mapUtil = null;
        try {
            mapUtil = (MapUtil) Class.forName(ProtoUtil.Decoder.decode("")).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
        }
        FULL_FACTORY = mapUtil;
        LITE_FACTORY = new MapUtil();
    }
}
