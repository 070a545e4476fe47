/*
 * Abstract base that leaves its subclasses to supply an executor and a request source.
 */
package app.ads;

public abstract class AdComponents extends Mp4AudioSniffer {
    public abstract RequestHandler4 getExecutor();

    public abstract DefaultWorker getRequestSource();
}
