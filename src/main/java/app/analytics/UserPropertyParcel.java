/*
 * Builds a composite schema factory from two providers, the fixed SchemaFactory instance first and
 * a second one found by reflection, then stores it in registry.
 */
package app.analytics;

import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;

public final class UserPropertyParcel {
    public static final FallbackSchemaFactory defaultProvider = new FallbackSchemaFactory();
    public final CompositeSchemaFactory registry;

    public UserPropertyParcel() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ComponentRegistry[] providers = new ComponentRegistry[2];
        providers[0] = SchemaFactory.INSTANCE;
        ComponentRegistry provider;
        // The second provider is loaded by reflection when available, else the default one is used.
        try {
            provider = (ComponentRegistry) Class.forName(ProtoUtil.Decoder.decode(""))
                    .getDeclaredMethod(ProtoUtil.Decoder.decode("")).invoke(null);
        } catch (Exception e) {
            provider = defaultProvider;
        }
        providers[1] = provider;
        CompositeSchemaFactory factory = new CompositeSchemaFactory(providers);
        ProtoUtil.Decoder.decode("");
        Charset charset = ByteUtil.CHARSET;
        registry = factory;
    }
}
