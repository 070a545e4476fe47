/*
 * Result provider with the fixed code 51; on each call it requests the registry's future for
 * ConfigTasks.LOADER.
 */
package app.ads;

public final class ConfigProvider2 implements ResultProvider2 {
    public final ji0 registry;

    public ConfigProvider2(ji0 registry) {
        this.registry = registry;
    }

    @Override
    public final int getCode() {
        return 51;
    }

    @Override
    public final ExecutableFuture getResult() {
        return this.registry.heQYQ(ConfigTasks.LOADER);
    }
}
