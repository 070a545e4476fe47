/*
 * Builder over a SignalConfig working message. addEntry copies the message before writing the
 * settings value, and buildOptions reads the ad unit back from the working message.
 */
package app.ads;

public final class ConfigBuilder extends KeyBuilder implements MessageInfoFactory {
    public ConfigBuilder() {
        super(SignalConfig.getDefaultInstance());
    }

    /**
     * The argument is not read; both constructors start from the SignalConfig default instance.
     */
    public ConfigBuilder(com.google.android.gms.internal.ads.cTy_2 cty_2) {
        super(SignalConfig.getDefaultInstance());
    }

    public final ConfigBuilder addEntry(ProtoMessage2 value) {
        // copyOnWrite is called before the mutation, because the working message starts out as the
        // default instance.
        copyOnWrite();
        SignalConfig.setSettings((SignalConfig) this.workingMessage, value);
        return this;
    }

    public final AdConfig5 buildOptions() {
        return ((SignalConfig) this.workingMessage).getAdUnit();
    }
}
