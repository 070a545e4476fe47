/*
 * On the worker thread, applies a UserAttribute to the app described by AppMetadata. A null value
 * clears the attribute, and any other value stores it.
 */
package app.analytics2;

public final class UploadRunnable implements Runnable {
    public final RemoteServiceImpl owner;
    public final UserAttribute request;
    public final AppMetadata event;

    @Override
    public final void run() {
        // Fails unless called on the worker thread, so the clear and store calls always run there.
        this.owner.components.checkOnWorkerThread();
        if (this.request.getValue() == null) {
            this.owner.components.clearUserAttribute(this.request, this.event);
        } else {
            this.owner.components.storeUserAttribute(this.request, this.event);
        }
    }

    public UploadRunnable(RemoteServiceImpl service, UserAttribute userAttribute, AppMetadata appMetadata) {
        this.owner = service;
        this.request = userAttribute;
        this.event = appMetadata;
    }
}
