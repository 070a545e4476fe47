/*
 * Chains component registries so that a class is served by the first registry that reports it
 * registered. getComponent and isRegistered scan the same entries in the same order.
 */
package app.analytics;

public final class CompositeSchemaFactory implements ComponentRegistry {
    public final ComponentRegistry[] factories;

    public CompositeSchemaFactory(ComponentRegistry... componentRegistryArr) {
        this.factories = componentRegistryArr;
    }

    @Override // app.analytics.ComponentRegistry
    public final EventSender getComponent(Class cls) {
        // Only indexes 0 and 1 are read; if neither reports the class, an
        // UnsupportedOperationException naming the class is thrown.
        for (int i = 0; i < 2; i++) {
            ComponentRegistry componentRegistry = this.factories[i];
            if (componentRegistry.isRegistered(cls)) {
                return componentRegistry.getComponent(cls);
            }
        }
        throw new UnsupportedOperationException(ProtoUtil.Decoder.decode("").concat(cls.getName()));
    }

    @Override // app.analytics.ComponentRegistry
    public final boolean isRegistered(Class cls) {
        for (int i = 0; i < 2; i++) {
            if (this.factories[i].isRegistered(cls)) {
                return true;
            }
        }
        return false;
    }
}
