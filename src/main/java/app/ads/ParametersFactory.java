/*
 * MessageBuilder2 subclass whose four constructors differ only in the default message instance
 * passed to the superclass. None of the constructor arguments are stored or used.
 */
package app.ads;

import messages.MessageFormatter;

public final class ParametersFactory extends MessageBuilder2 implements SessionSource {
    public ParametersFactory() {
        super(SignalsProtoMessage.getDefaultInstance());
    }

    public ParametersFactory(MessageContext messageContext, MessageFormatter messageFormatter) {
        super(TextMessage.getDefaultInstance());
    }

    public ParametersFactory(com.google.android.gms.internal.ads.cTy_2 source) {
        super(ContentMessage.getDefaultInstance());
    }

    public ParametersFactory(ProtoDefaultMessage message) {
        super(ConfigMessage.getDefaultInstance());
    }
}
