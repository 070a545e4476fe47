/*
 * Holds the three constructor arguments in final fields and has no behaviour of its own.
 */
package app.ads;

public final class TripleHolder {

    public final AdSettings config;
    public final AdServiceProxy4 pipeline;
    public final RemoteAdService sink;

    public TripleHolder(
            AdSettings config,
            AdServiceProxy4 pipeline,
            RemoteAdService sink) {

        this.config = config;
        this.pipeline = pipeline;
        this.sink = sink;
    }
}
