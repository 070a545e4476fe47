/*
 * Applies one user-property change on the core: a null value removes the property, and any other
 * value stores it, with the app metadata passed in both cases.
 */
package app.analytics2;

public final class ConditionalDispatchTask implements Runnable {

    public final RemoteServiceImpl owner;
    public final UserPropertyParcel request;
    public final AppMetadata callback;

    @Override
    public final void run() {
        this.owner.core.getLogger2();
        // A null value means deletion, not storing a null.
        if (this.request.callback.getValue() == null) {
            this.owner.core.removeProperty(this.request, this.callback);
        } else {
            this.owner.core.storeProperty(this.request, this.callback);
        }
    }

    public ConditionalDispatchTask(RemoteServiceImpl owner, UserPropertyParcel request, AppMetadata callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }
}
