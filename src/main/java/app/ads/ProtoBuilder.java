/*
 * Builds ProtoMessage10 values, starting each builder from that message's default instance.
 */
package app.ads;

public final class ProtoBuilder extends MessageBuilder2 implements ReadableMessage {
    public ProtoBuilder() {
        super(ProtoMessage10.getDefaultInstance());
    }

    /**
     * The marker argument only selects this overload; its value is not read.
     */
    public ProtoBuilder(com.google.android.gms.internal.ads.cTy_2 marker) {
        super(ProtoMessage10.getDefaultInstance());
    }
}
