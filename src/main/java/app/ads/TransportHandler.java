/*
 * MessageBuilder2 subclass; the no-argument constructor uses SchemaRegistry.create() and the other
 * uses ProtoRegistry.create().
 */
package app.ads;

public final class TransportHandler extends MessageBuilder2 implements SessionSource {

    public TransportHandler() {
        super(SchemaRegistry.create());
    }

    public TransportHandler(TransportOptions transportOptions) {
        super(ProtoRegistry.create());
    }
}
