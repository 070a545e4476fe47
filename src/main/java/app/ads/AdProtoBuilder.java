/*
 * Builder that starts from AdProtoMessage's default, or from ConfigMessage11's default when given
 * an ignored argument.
 */
package app.ads;

public final class AdProtoBuilder extends MessageBuilder2 implements SessionSource {
    public AdProtoBuilder() {
        super(AdProtoMessage.defaultInstance());
    }

    public AdProtoBuilder(com.google.android.gms.internal.ads.cTy_2 ignored) {
        super(ConfigMessage11.defaultInstance());
    }
}
