/*
 * Builder for SettingsProto; both constructors start from the same default instance.
 */
package app.ads;

public final class LiteMessageBuilder extends KeyBuilder implements MessageInfoFactory {
    public LiteMessageBuilder() {
        super(SettingsProto.getDefaultInstanceValue());
    }

    public LiteMessageBuilder(com.google.android.gms.internal.ads.cTy_2 marker) {
        super(SettingsProto.getDefaultInstanceValue());
    }
}
