package app.ads;

/**
 * Pairs a request source with its executor.
 */
public final class ConfigHolder8 extends AdComponents {
    public final StateKey source;
    public final RequestHandler4 target;

    public ConfigHolder8(StateKey source, RequestHandler4 target) {
        this.source = source;
        this.target = target;
    }

    /** Returns the RequestHandler4 executor instance. */
    @Override
    public RequestHandler4 getExecutor() {
        return target;
    }

    /** Returns the DefaultWorker source instance. */
    @Override
    public DefaultWorker getRequestSource() {
        return source;
    }
}
