/*
 * Supplies components for GeneratedMessage subclasses by asking each class's default instance for
 * dynamicMethod(3); isRegistered accepts exactly the classes that getComponent can serve.
 */
package app.analytics;

public final class SchemaFactory implements ComponentRegistry {
    public static final SchemaFactory INSTANCE = new SchemaFactory();

    @Override // app.analytics.ComponentRegistry
    public final EventSender getComponent(Class cls) {
        if (!GeneratedMessage.class.isAssignableFrom(cls)) {
            throw new IllegalArgumentException(ProtoUtil.Decoder.decode("").concat(cls.getName()));
        }
        try {
            // Any failure here is rethrown as a RuntimeException naming the class. For
            // SettingsMessage3, dynamicMethod(3) takes the i - 1 == 2 branch and returns its
            // RawMessageInfo.
            return (EventSender) GeneratedMessage.getDefaultInstance(cls.asSubclass(GeneratedMessage.class)).dynamicMethod(3);
        } catch (Exception e) {
            throw new RuntimeException(ProtoUtil.Decoder.decode("").concat(cls.getName()), e);
        }
    }

    @Override // app.analytics.ComponentRegistry
    public final boolean isRegistered(Class cls) {
        return GeneratedMessage.class.isAssignableFrom(cls);
    }
}
