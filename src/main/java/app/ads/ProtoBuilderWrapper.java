package app.ads;

public final class ProtoBuilderWrapper extends KeyBuilder implements MessageSource {
    public ProtoBuilderWrapper() {
        super(ReportMessage.getDefaultInstance());
    }

    // Kind 2 starts from a ConfigMessage, any other kind from an EventMessage.
    public ProtoBuilderWrapper(int kind) {
        super(kind != 2 ? EventMessage.getDefaultInstance() : ConfigMessage.getDefaultInstance());
    }

    public ProtoBuilderWrapper(BuilderMarker marker) {
        super(EntryMessage.getDefaultInstance());
    }
}
