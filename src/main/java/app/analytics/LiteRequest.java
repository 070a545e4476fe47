package app.analytics;

public final class LiteRequest extends MergeableMessage implements ValueProvider {
    public LiteRequest() {
        super(Registry.getInstance());
    }
}
