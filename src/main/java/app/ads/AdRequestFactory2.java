/*
 * Abstract factory that builds request pipelines and ad sessions from a ResponseHolder and exposes
 * an error-reporting listener and a signal loader; subclasses supply every piece.
 */
package app.ads;

public abstract class AdRequestFactory2 {

    public abstract AdPipeline buildRequest(ResponseHolder responseHolder, RequestOptions requestOptions);

    public abstract ErrorReportingListener getConfig();

    public abstract AdSession createAdSession(ResponseHolder responseHolder, SessionOptions sessionOptions);

    public abstract SignalLoader getVersion();
}
