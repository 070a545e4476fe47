/*
 * Captures a fetch request and, when run, hands it to the owner core's UploadController. The
 * uploader is prepared and readied, a new AppMetadata is built, and a FetchResultTask is enqueued
 * with the same AtomicReference, app id, origin and flag. The caller reads the outcome through
 * that shared reference.
 */
package app.analytics2;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredRunnable implements Runnable {
    public final AppEventProcessor owner;
    public final AtomicReference resultRef;
    public final String appId;
    public final String origin;
    public final boolean sendAfter;

    public DeferredRunnable(AppEventProcessor processor, AtomicReference result, String app, String str, boolean flag) {
        owner = processor;
        resultRef = result;
        appId = app;
        origin = str;
        sendAfter = flag;
    }

    @Override
    public final void run() {
        UploadController uploader = owner.core.getUploader();
        AtomicReference reference = resultRef;
        String app = appId;
        String source = origin;
        boolean flag = sendAfter;
        uploader.prepare();
        uploader.ensureReady();
        AppMetadata metadata = uploader.buildMetadata(false);
        uploader.enqueueTask(new FetchResultTask(uploader, reference, app, source, metadata, flag));
    }
}
