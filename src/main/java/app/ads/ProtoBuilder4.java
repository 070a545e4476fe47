/*
 * Builder whose constructor chooses the default message: SettingsMessage with no argument, or
 * SignalsMessage when given a DescriptorSource, which is ignored. For an int it uses
 * SecondaryMessage when the value is 1 and ProtoMessage4 for every other value.
 */
package app.ads;

public final class ProtoBuilder4 extends MessageBuilder2 implements SessionSource {
    public ProtoBuilder4() {
        super(SettingsMessage.getDefaultInstance());
    }

    public ProtoBuilder4(DescriptorSource descriptorSource) {
        super(SignalsMessage.getDefaultInstance());
    }

    public ProtoBuilder4(int i) {
        super(i != 1 ? ProtoMessage4.getDefaultInstance() : SecondaryMessage.getDefaultInstance());
    }

}
