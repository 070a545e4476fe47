package app.ads;

/**
 * Mutable holder grouping a request's config, callback, handler and a timestamp in milliseconds;
 * it has no behaviour.
 */
public final class PendingRequest {
    public AdLoaderBase config;
    public SignalComponents callback;
    public long timestampMillis;
    public RequestWrapper handler;
}
