/*
 * Carries one int and one boolean and applies them in two ways. As a ResultListener it builds a
 * HandlerConfig holding both values and stores it as the handler of the given SignalConfig
 * builder. As a Consumer it passes them to a FlagTarget.
 */
package app.ads;

public final class FlagApplier implements ResultListener, Consumer {
    public final int flagValue;
    public final boolean enabled;

    public FlagApplier(int flagValue, boolean enabled) {
        this.flagValue = flagValue;
        this.enabled = enabled;
    }

    /**
     * Stores the same state as the other constructor, with the parameters in reverse order.
     */
    public FlagApplier(boolean enabled, int flagValue) {
        this.enabled = enabled;
        this.flagValue = flagValue;
    }

    @Override
    public void onResult(ConfigBuilder signalConfig) {
        boolean enabled = this.enabled;
        int flagValue = this.flagValue;
        int marker = AdWebView2.loadMarker;

        MessageBuilder2 msg = HandlerConfig.newBuilder();
        boolean current = ((HandlerConfig) msg.instance).getEnabled();
        // The enabled setter runs only when the fresh builder's value differs from the wanted one,
        // while the flag value is always set.
        if (current != enabled) {
            msg.copyOnWrite();
            HandlerConfig.setEnabled((HandlerConfig) msg.instance, enabled);
        }

        msg.copyOnWrite();
        HandlerConfig.setFlagValue((HandlerConfig) msg.instance, flagValue);
        HandlerConfig handler = (HandlerConfig) msg.build();

        // The built handler is attached to the caller's builder and not returned, so the change
        // shows only through signalConfig.
        signalConfig.copyOnWrite();
        SignalConfig.setHandler((SignalConfig) signalConfig.instance, handler);
    }

    @Override
    public void accept(Object target) {
        int flagValue = this.flagValue;
        boolean enabled = this.enabled;
        ((FlagTarget) target).applyFlag(flagValue, enabled);
    }
}
