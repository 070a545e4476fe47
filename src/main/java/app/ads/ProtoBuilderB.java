/*
 * Message builder whose constructors both start from ProtoDefaultsB's default instance, whatever
 * argument is given.
 */
package app.ads;

public final class ProtoBuilderB extends MessageBuilder2 implements SessionSource {
    public ProtoBuilderB(CommonUtils2 utils) {
        super(ProtoDefaultsB.defaultInstance());
    }

    public ProtoBuilderB() {
        super(ProtoDefaultsB.defaultInstance());
    }
}
