/*
 * Takes the pending UploadController from the processor's core, checks its state and
 * initialization, and builds app metadata. It then queues a FetchPropertiesTask on the service,
 * passing the same AtomicReference along with the appId and origin.
 */
package app.analytics2;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetAndFetchTask implements Runnable {
    public final AppEventProcessor owner;
    public final AtomicReference result;
    public final String appId;
    public final String origin;

    public ResetAndFetchTask(AppEventProcessor processor, AtomicReference result, String appId, String origin) {
        this.owner = processor;
        this.result = result;
        this.appId = appId;
        this.origin = origin;
    }

    @Override
    public final void run() {
        UploadController controller = this.owner.core.getPendingComponent();
        AtomicReference result = this.result;
        String appId = this.appId;
        String origin = this.origin;
        // Both checks run before `buildAppMetadata(false)`, so metadata is only built once the
        // controller has passed them.
        controller.checkState();
        controller.checkInitialized();
        AppMetadata appInfo = controller.buildAppMetadata(false);
        controller.runOnService(new FetchPropertiesTask(controller, result, appId, origin, appInfo));
    }
}
