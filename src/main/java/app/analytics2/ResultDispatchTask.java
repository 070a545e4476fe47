/*
 * Runnable that passes a result to the sink's components, storing a TimedToken built from payload,
 * key and time under source.
 */
package app.analytics2;

public final class ResultDispatchTask implements Runnable {
    public final RemoteServiceImpl sink;

    public final String key;
    public final String source;
    public final String payload;
    public final long time;

    @Override
    public final void run() {
        // A null key clears whatever token is stored for source instead of building one.
        if (key == null) {
            sink.components.storeToken(source, null);
            return;
        }
        TimedToken token = new TimedToken(payload, key, time);
        sink.components.storeToken(source, token);
    }

    public ResultDispatchTask(RemoteServiceImpl sink_, String key_, String source_,
                              String payload_, long time_) {
        this.sink = sink_;
        this.key = key_;
        this.source = source_;
        this.payload = payload_;
        this.time = time_;
    }

}
