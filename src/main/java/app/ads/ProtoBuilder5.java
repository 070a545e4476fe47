/*
 * Message builder whose constructors both start from ProtoDefaults' default instance, whatever
 * argument is given.
 */
package app.ads;

public final class ProtoBuilder5 extends MessageBuilder2 implements SessionSource {
    public ProtoBuilder5(PayloadBuilder builder) {
        super(ProtoDefaults.defaultInstance());
    }

    public ProtoBuilder5() {
        super(ProtoDefaults.defaultInstance());
    }
}
